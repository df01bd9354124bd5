/*
 * Card editor for the CardModel in the "card" extra. initCard inflates the layout picked by
 * CardHelper.cardResid into llCard and finds the author, content and picture views in it, and
 * updateCard then fills those views from the card, the font manager and the stored card picture.
 * The font, style and picture dialogs each redraw part of the card. The right nav text checks
 * storage permissions and then calls saveCard, which turns the card view into a bitmap, saves it
 * and shows the success layout. On the creation entry, with a logged-in user, saveCard also
 * uploads the image and posts it, and every call ends by sharing the saved file.
 */
package com.veldalin.shici.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.veldalin.shici.R;
import com.veldalin.shici.core.common.CardHelper;
import com.veldalin.shici.main.ProElement;
import com.veldalin.shici.main.dialog.SelectCardStyleDialog;
import com.veldalin.shici.main.dialog.SelectFontDialog;
import com.veldalin.shici.main.dialog.SelectPictureDialog;
import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.manager.async.AsyncManagerResult;
import com.veldalin.shici.manager.async.listeners.AsyncManagerListener;
import com.veldalin.shici.manager.main.interfaces.ICardManager;
import com.veldalin.shici.manager.main.interfaces.IFontManager;
import com.veldalin.shici.model.response.CardModel;
import com.veldalin.shici.model.response.FontModel;
import com.veldalin.shici.model.response.UploadResultModel;

import java.util.ArrayList;
import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;

public class CreationActivity extends BaseActivity {

    /**
     * Both managers are created in onInit before initCard runs, because updateCard reads the card
     * style and typeface from them.
     */
    ICardManager cardManager;
    IFontManager fontManager;

    /**
     * Looked up in each freshly inflated card layout; it is null when the chosen style's layout
     * has no iv_card_pic, so every use is guarded.
     */
    MQElement ivPic;

    @MQBindElement(R.id.ll_card) ProElement llCard;
    @MQBindElement(R.id.ll_creation) ProElement llCreation;

    /**
     * Reassigned by every initCard call, so it always points into the layout currently in llCard.
     */
    MQElement llPoemContent;

    @MQBindElement(R.id.ll_select_font) ProElement llSelectFont;
    @MQBindElement(R.id.ll_select_picture) ProElement llSelectPicture;
    @MQBindElement(R.id.ll_select_style) ProElement llSelectStyle;
    @MQBindElement(R.id.rl_save_success) ProElement rlSaveSuccess;

    // 保存图片的路径
    String savePicturePath;

    /**
     * Also reassigned by initCard for each inflated layout.
     */
    MQElement tvFrom;

    // 创作中心入口
    boolean isCreation = false;

    @Override
    protected void onInit() {

        // 判断是否为创作
        isCreation = getIntent().getBooleanExtra("createion", false);

        // 设置字体管理器
        fontManager = ManagerFactory.instance($).createFontManager();

        // 设置卡片样式管理器
        cardManager = ManagerFactory.instance($).createCardManager();

        // 设置导航条
        showNavBar("卡片创作", true);

        // 设置右边的文字
        navTitleBar.toNavBar().setRightText("保存并分享");

        // 设置右边文字的点击
        navTitleBar.toNavBar().setRightTextClickListener(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // 统计事件
                StatService.onEvent($.getContext(),"15", "卡片提交");

                // 保存图片所需的存储权限
                final String[] requestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                // isPass stays true only if neither storage permission is denied; a single denial
                // sends both permissions to the request below.
                boolean isPass = true;

                for (String permission : requestPermissions) {
                    if(ActivityCompat.checkSelfPermission($.getContext(), permission) == PackageManager.PERMISSION_DENIED){
                        isPass = false;
                        break;
                    }
                }

                // 已有分享所用的权限
                if(isPass){

                    saveCard();
                }
                // 申请权限
                else{

                    // saveCard runs only if the request succeeds; otherwise the user gets a toast
                    // and nothing is saved.
                    ManagerFactory.instance($).createAppManager()
                            .requestPermission(requestPermissions, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {

                                    if(result.isSuccess()){

                                        saveCard();
                                    }
                                    else{
                                        $.toast("请开启权限后才可以保存图片。");
                                    }
                                }
                            });
                }


            }
        });

        // 初始化卡片
        initCard();

        // 设置字体
        llSelectFont.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // The chosen FontModel is not used here; updateCard reads the typeface again from
                // fontManager.
                final SelectFontDialog selectFontDialog = new SelectFontDialog($.getContext());
                selectFontDialog.setOnSelectFontListener(new SelectFontDialog.OnSelectFontListener() {
                    @Override
                    public void onSelect(FontModel font) {

                        updateCard();
                    }
                });
                selectFontDialog.show();
            }
        });

        // 设置样式
        llSelectStyle.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                SelectCardStyleDialog selectCardStyleDialog = new SelectCardStyleDialog($.getContext());
                selectCardStyleDialog.setOnSelectCardStyleListener(new SelectCardStyleDialog.OnSelectCardStyleListener() {
                    @Override
                    public void onSelect(int styleResId) {

                        // A style change calls initCard rather than updateCard, because the layout
                        // id may change and the child views must be inflated and looked up again.
                        initCard();
                    }
                });

                selectCardStyleDialog.show();
            }
        });

        // 设置背景图片
        llSelectPicture.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // A null ivPic means the current style's layout has no picture slot.
                if(ivPic == null){
                    $.toast("抱歉，您选择的样式不可以设置背景。");
                }
                else{
                    SelectPictureDialog selectPictureDialog = new SelectPictureDialog($.getContext());
                    selectPictureDialog.setOnSelectPictureListener(new SelectPictureDialog.OnSelectPictureListener() {
                        @Override
                        public void onSelect(String url) {
                            if(ivPic != null){
                                // Loads the chosen URL straight into the view; a later updateCard
                                // loads the stored card picture again if that one is not blank.
                                ivPic.loadImage(url);
                            }
                        }
                    });

                    selectPictureDialog.show();
                }

            }
        });

        // 创作
        llCreation.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement element) {

                // Passes the same card and the same creation flag on to the content screen.
                CreationContentActivity.open($, getCard(), isCreation);
            }
        });
    }

    /**
     * Removing all children first keeps repeated calls, such as after a style change, from
     * stacking several cards inside llCard.
     */
    void initCard(){

        // 清除所有子视图
        llCard.removeAllChild();

        // 设置视图
        llCard.add($.layoutInflateResId(CardHelper.cardResid($)));

        // 来源的TextView元素
        tvFrom = llCard.find(R.id.tv_from);

        // 内容主体的容器
        llPoemContent = llCard.find(R.id.ll_poem_content);

        // 图片元素
        ivPic = llCard.find(R.id.iv_card_pic);


        // Runs only after the three lookups above, since updateCard writes into those views.
        updateCard();
    }

    void updateCard(){

        // 隐藏“保存图片成功”的布局
        rlSaveSuccess.visible($.GONE);

        // Reads the card from the intent extra on each call.
        CardModel card = getCard();

        // 设置作者
        tvFrom.text(card.getAuthor());

        // 填充诗词内容
        CardHelper.fillParagraphs($, card, llPoemContent, card.isShowTitle(), cardManager.getCardStyle());

        // 设置来源的字体
        tvFrom.toTextView().setTypeface(fontManager.getTypeface());

        // With no picture slot nothing loads; a blank stored picture leaves whatever image the
        // layout already shows.
        if(ivPic != null){

            String cardPicture = ManagerFactory.instance($).createAppPropManager().getCardPicture();

            if($.util().str().isNotBlank(cardPicture)){
                ivPic.loadImageFadeIn(cardPicture);
            }
        }
    }



    /**
     * The success layout works as a guard against a second save. Repeated taps only share the file
     * saved earlier, while any updateCard call hides the layout, so the next tap saves a new
     * image.
     */
    public void saveCard(){

        // 首先判断“保存图片成功的布局”是否正在显示，没有显示，则执行保存图片成功操作
        if(rlSaveSuccess.visible() != View.VISIBLE){

            // 将控件变成图片
            llCard.find(R.id.rv_card_main).toView(View.class).setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(llCard.find(R.id.rv_card_main).toView(View.class).getDrawingCache());
            llCard.find(R.id.rv_card_main).toView(View.class).setDrawingCacheEnabled(false);

            // 创建文件名
            String fileName = $.util().date().timeInMillis() + ".jpg";
            // The file name comes from the current time in milliseconds, so each save writes a new
            // file. The path is kept so later repeat taps can share it.
            savePicturePath = CardHelper.saveBitmap($.getContext(), bitmap, fileName);

            // 显示保存图片成功的布局
            rlSaveSuccess.visible($.VISIBLE);

            // The upload and post happen only on the creation entry and only for a logged-in user;
            // otherwise the card is just saved and shared.
            if(isCreation){

                // 如果是创作进入的，并且已经登录则执行上传图片操作
                if(ManagerFactory.instance($).createUserAuthManager().isAuth()){

                    ManagerFactory.instance($).createUploadManager().uploadBitmap(bitmap, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {

                            if(result.isSuccess()){

                                // The uploaded image's URL becomes the image of the new post,
                                // whose title and content come from the card.
                                String url = result.getResult(UploadResultModel.class).getUrl();
                                List<Integer> categoryIds = new ArrayList<>();
                                categoryIds.add(32385);

                                // 上传到服务器成功之后将图片发布到帖子中去
                                ManagerFactory.instance($).createCommunityManager()
                                        .createPost(getCard().getTitle(), getCard().getContent(), url, categoryIds, new AsyncManagerListener() {
                                            // The result of creating the post is ignored, both on
                                            // success and on failure.
                                            @Override
                                            public void onResult(AsyncManagerResult result) {

                                            }
                                        });
                            }
                        }
                    });
                }
            }

        }

        // 分享保存的图片
        ManagerFactory.instance($).createShareManager().shareImage(savePicturePath, new AsyncManagerListener() {
            // Sharing runs on every call, and when the save block was skipped it uses the path
            // from the earlier save.
            @Override
            public void onResult(AsyncManagerResult result) {

            }
        });
    }

    public CardModel getCard(){
        // Reads the card that open() stored under "card".
        return (CardModel) getIntent().getSerializableExtra("card");
    }

    public static void open(MQManager $, CardModel card){
        // Opening without a flag treats the screen as a plain edit, not the creation entry.
        open($, card, false);
    }

    public static void open(MQManager $, CardModel card, boolean isCreation){
        Intent intent = new Intent($.getContext(), CreationActivity.class);
        intent.putExtra("card", card);
        // This key must match the one onInit reads with getBooleanExtra; both use the same
        // spelling, so changing only one of them would always leave the flag false.
        intent.putExtra("createion", isCreation);
        $.getContext().startActivity(intent);
    }

    @Override
    protected int onLayout() {
        return R.layout.activity_creation;
    }
}
