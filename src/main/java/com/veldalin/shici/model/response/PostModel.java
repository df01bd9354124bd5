/*
 * Holds one poem post from the server, where each @Expose field is named after its reply key.
 * Several of them, post_audio_fm, post_more_json, post_yiwen_json and post_zhushi_json, carry JSON
 * text kept as strings. Fields without @Expose (the selection and study flags, recite list, chosen
 * audio id, parsed audio list and type) are set through their setters. getPostAudioFm turns
 * post_audio_fm into AudioFMBean items on first use and caches them. MoreBean types the more
 * field; PostyiwenBean and PostmoreBean are record shapes that this class itself never builds.
 */
package com.veldalin.shici.model.response;

import com.google.gson.annotations.Expose;
import com.veldalin.shici.model.BaseModel;

import java.io.Serializable;
import java.util.List;

import m.query.main.MQManager;

public class PostModel extends BaseModel {
    /**
     * Numeric post id, also the value getId returns.
     */
    @Expose
    private int id;
    @Expose
    private String post_title;
    @Expose
    private String post_keywords;

    /**
     * Cache filled by getPostAudioFm; it stays null until a parse succeeds.
     */
    private List<AudioFMBean> audioFMBeanList;
    /**
     * Whether this item is chosen in a list view; false on creation and changed only through
     * setSelected in this class.
     */
    private boolean selected;
    /**
     * Study flag set by callers; starts false.
     */
    private boolean hasStudy;

    /**
     * Strings set by callers; null until setReciteList is called.
     */
    private List<String> reciteList;

    public String getPost_audio() {
        return post_audio;
    }

    public void setPost_audio(String post_audio) {
        this.post_audio = post_audio;
    }

    @Expose
    private String post_audio;
    @Expose
    private int post_hits;
    public  String getPost_audio_fm() {
        return post_audio_fm;
    }
    public void setPost_audio_fm(String post_audio_fm) {
        this.post_audio_fm = post_audio_fm;
    }
    /**
     * Held as a long, the same type as AudioFMBean ids; 0 until set.
     */
    private long selectedFMid;
    /**
     * JSON text of a list of audio entries with id and title, parsed by getPostAudioFm.
     */
    @Expose
    private String post_audio_fm;
    @Expose
    private String post_author_description;
    @Expose
    private String post_author_more;
    /**
     * JSON text kept as a string; no method in this class parses it.
     */
    @Expose
    private String post_more_json;
    /**
     * JSON text kept as a string; no method in this class parses it.
     */
    @Expose
    private String post_yiwen_json;

    public String getPost_zhushi_json() {
        return post_zhushi_json;
    }

    public void setPost_zhushi_json(String post_zhushi_json) {
        this.post_zhushi_json = post_zhushi_json;
    }

    /**
     * JSON text kept as a string, read and written only as text here.
     */
    @Expose
    private String post_zhushi_json;
    /**
     * Publication time, day and year are kept as the strings the reply sends; nothing here
     * converts them to dates.
     */
    @Expose
    private String published_time;
    @Expose
    private String published_day;
    @Expose
    private String published_year;
    @Expose
    private String hotwords;

    @Expose
    private String post_content;
    int type = 1;
    @Expose
    private int post_category_id;
    @Expose
    private String post_author;
    @Expose
    private String post_dynasty;
    /**
     * Held as an int, unlike the string time fields above.
     */
    @Expose
    private int update_time;
    /**
     * Nested reply object typed by MoreBean, holding thumbnail and template strings.
     */
    @Expose
    private MoreBean more;
    @Expose
    private String category_name;

    @Expose
    private String category_description;


    public  String getPost_content(){
        return post_content;
    }
    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public String getPost_more_json() {
        return post_more_json;
    }

    public void setPost_more_json(String post_more_json) {
        this.post_more_json = post_more_json;
    }


    public static class MoreBean implements Serializable {
        @Expose
        private String thumbnail;
        @Expose
        private String template;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }
    }

    /**
     * Record of original text, translation and source, matched to keys by field name; its
     * accessors use lower-case suffixes such as getoriginal.
     */
    public static class PostyiwenBean implements Serializable {
        @Expose
        private String original;
        @Expose
        private String translation;
        @Expose
        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getoriginal() {
            return original;
        }

        public void setoriginal(String original) {
            this.original = original;
        }

        public String gettranslation() {
            return translation;
        }

        public void settranslation(String translation) {
            this.translation = translation;
        }
    }


    /**
     * Record of source, content and title matched to keys by field name; like PostyiwenBean,
     * nothing in this class creates one.
     */
    public static class PostmoreBean implements Serializable {
        @Expose
        private String source;
        @Expose
        private String content;
        @Expose
        private String title;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String gettitle() {
            return title;
        }

        public void settitle(String title) {
            this.title = title;
        }

        public String getcontent() {
            return content;
        }

        public void setcontent(String content) {
            this.content = content;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPost_keywords() {
        return post_keywords;
    }

    public void setPost_keywords(String post_keywords) {
        this.post_keywords = post_keywords;
    }

    public long getSelectedFMid() {
        return selectedFMid;
    }

    public void setSelectedFMid(long selectedFMid) {
        this.selectedFMid = selectedFMid;
    }

    public String getPost_author() {
        return post_author;
    }

    public void setPost_author(String post_author) {
        this.post_author = post_author;
    }

    public String getPost_dynasty() {
        return post_dynasty;
    }

    public void setPost_dynasty(String post_dynasty) {
        this.post_dynasty = post_dynasty;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getPost_yiwen_json() {
        return post_yiwen_json;
    }

    public void setPost_yiwen_json(String post_yiwen_json) {
        this.post_yiwen_json = post_yiwen_json;
    }

    public MoreBean getMore() {
        return more;
    }

    public void setMore(MoreBean more) {
        this.more = more;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public int getPost_hits() {
        return post_hits;
    }

    public void setPost_hits(int post_hits) {
        this.post_hits = post_hits;
    }

    public String getHotwords() {
        return hotwords;
    }

    public void setHotwords(String hotwords) {
        this.hotwords = hotwords;
    }

    public int getPost_category_id() {
        return post_category_id;
    }

    public void setPost_category_id(int post_category_id) {
        this.post_category_id = post_category_id;
    }


    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_description() {
        return category_description;
    }

    public void setCategory_description(String category_description) {
        this.category_description = category_description;
    }


    public String getPublished_day() {
        return published_day;
    }

    public void setPublished_day(String published_day) {
        this.published_day = published_day;
    }


    public String getPublished_year() {
        return published_year;
    }

    public void setPublished_year(String published_year) {
        this.published_year = published_year;
    }

    public String getPost_author_description() {
        return post_author_description;
    }

    public void setPost_author_description(String post_author_description) {
        this.post_author_description = post_author_description;
    }

    public String getPost_author_more() {
        return post_author_more;
    }

    public void setPost_author_more(String post_author_more) {
        this.post_author_more = post_author_more;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostModel(MQManager mq) {
        super(mq);
    }

    public static class AudioFMBean implements Serializable {

        private long id;
        private String title;

        public long getId() {
            return id;
        }

        /**
         * Takes an int that widens to the long field, so ids set through here stay within int
         * range.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Parses only while the cache is null; on any exception the error is dropped, null is returned
     * and the next call tries again. Once a list is cached, setPost_audio_fm does not replace it.
     */
    public List<AudioFMBean> getPostAudioFm() {
        if (audioFMBeanList == null) {
            try {
                audioFMBeanList = $().util().json().parseList(AudioFMBean.class, getPost_audio_fm());
            } catch (Exception e) {

            }
        }
        return audioFMBeanList;
    }

    /***当前item在一览中是否被选择*/
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasStudy() {
        return hasStudy;
    }

    public void setHasStudy(boolean hasStudy) {
        this.hasStudy = hasStudy;
    }

    public List<String> getReciteList() {
        return reciteList;
    }

    public void setReciteList(List<String> reciteList) {
        this.reciteList = reciteList;
    }
}
