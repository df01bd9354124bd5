/*
 * Maps category and dynasty names to mipmap resource ids through a lazily created single instance.
 * The table is filled once in the private constructor, so every caller of createInstance shares
 * the same map, and lookups return -1 for an empty or unknown name.
 */
package com.veldalin.shici.model.common;

import android.text.TextUtils;

import com.veldalin.shici.R;

import java.util.HashMap;

/**
 * 诗词分类图片映射类
 */
public class CategoryMappingModel {
    /**
     * Keyed by the exact display name, so a lookup must match the text character for character; no
     * trimming or normalizing is done.
     */
    private HashMap<String,Integer> mappingList;
    private static CategoryMappingModel model;
    private CategoryMappingModel(){
        mappingList=new HashMap<String,Integer>();
        /* 朝代 */
        mappingList.put("先秦",R.mipmap.cat_xianqin);
        mappingList.put("两汉",R.mipmap.cat_lianghan);
        mappingList.put("魏晋",R.mipmap.cat_weijin);
        mappingList.put("南北朝",R.mipmap.cat_nanbeichao);
        mappingList.put("隋代",R.mipmap.cat_suidai);
        mappingList.put("唐代",R.mipmap.cat_tangdai);
        mappingList.put("五代",R.mipmap.cat_wudai);
        mappingList.put("宋代",R.mipmap.cat_songdai);
        mappingList.put("金朝",R.mipmap.cat_jinchao);
        mappingList.put("元代",R.mipmap.cat_yuandai);
        mappingList.put("明代",R.mipmap.cat_mingdai);
        mappingList.put("清代",R.mipmap.cat_qingdai);
        mappingList.put("近现代",R.mipmap.cat_jinxiandai);
        /* 分类 */
        mappingList.put("初中古诗",R.mipmap.cat_chuzhong);
        mappingList.put("高中古诗",R.mipmap.cat_gaozhong);
        mappingList.put("小学古诗",R.mipmap.cat_xiaoxue);
        mappingList.put("抒情",R.mipmap.cat_shuqing);
        mappingList.put("四季",R.mipmap.cat_siji);
        mappingList.put("山水",R.mipmap.cat_shanshui);
        mappingList.put("天气",R.mipmap.cat_tianqi);
        mappingList.put("人物",R.mipmap.cat_renwu);
        mappingList.put("人生",R.mipmap.cat_rensheng);
        mappingList.put("生活",R.mipmap.cat_shenghuo);
        mappingList.put("节日",R.mipmap.cat_jieri);
        mappingList.put("动物",R.mipmap.cat_dongwu);
        mappingList.put("植物",R.mipmap.cat_zhiwu);
        mappingList.put("食物",R.mipmap.cat_shiwu);
        mappingList.put("选集",R.mipmap.cat_xuanji);
        mappingList.put("经部",R.mipmap.cat_jingbu);
        mappingList.put("史部",R.mipmap.cat_libu);
        mappingList.put("子部",R.mipmap.cat_zibu);
        mappingList.put("集部",R.mipmap.cat_jibu);
    }
    /**
     * Builds the table on the first call and returns that same instance on every later call.
     */
    public static CategoryMappingModel createInstance(){
        if(model==null)
            model=new CategoryMappingModel();
        return model;
    }

    public int getMappingImage(String key){
        // Checking containsKey before get matters: unboxing the null Integer returned for a
        // missing key would throw. So "唐代" yields R.mipmap.cat_tangdai, while a null, empty or
        // unlisted key falls through to -1.
        if(!TextUtils.isEmpty(key)&&mappingList.containsKey(key)){
            return mappingList.get(key);
        }
        return -1;
    }
}
