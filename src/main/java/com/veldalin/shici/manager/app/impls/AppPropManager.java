/*
 * Stores each app setting as a string property under a fixed key through $.prop and reads it back,
 * falling back to a default when nothing usable is stored. Scalars are written with String.valueOf
 * and read back through the helpers str, integer and bool. Models and post lists are written as
 * JSON by json and parsed back by model and list. Every key has a set, get and remove method built
 * on these helpers, so each value is read in the same form it was written.
 */
package com.veldalin.shici.manager.app.impls;

import com.veldalin.shici.manager.BaseManager;
import com.veldalin.shici.manager.app.interfaces.IAppPropManager;
import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.model.response.CardStyleModel;
import com.veldalin.shici.model.response.FontModel;
import com.veldalin.shici.model.response.PostModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * App settings and state, persisted through $.prop (models as JSON).
 */
public class AppPropManager extends BaseManager implements IAppPropManager {

    /**
     * Only a prefix: the step number is appended, so each step gets its own key, e.g. step 3 is
     * kept under prop_show_step_3.
     */
    static final String KEY_SHOW_STEP = "prop_show_step_";
    static final String KEY_OPEN_APP_DATE = "prop_open_app_date";
    static final String KEY_JIEDUAN = "prop_jieduan";
    static final String KEY_SELECT_JIEDUAN = "prop_select_jieduan";
    static final String KEY_AUTH_RESULT = "prop_current_auth_result";
    static final String KEY_HUAWEI_TOKEN = "prop_huawei_token";
    static final String KEY_HISTORY_SEARCH = "prop_history_search_key";
    static final String KEY_FONT_SIZE = "prop_font_size";
    static final String KEY_RECITE_LIST = "prop_recite_poem_list";
    static final String KEY_PLAY_LIST = "prop_play_audio_poem_list";
    static final String KEY_PLAY_MODE = "prop_play_audio_poem_mode";
    static final String KEY_CARD_STYLE = "prop_card_style";
    static final String KEY_CARD_PICTURE = "prop_card_picture";
    static final String KEY_FONT = "prop_font";
    static final String KEY_APP_STORE_RATING = "prop_app_store_rating";

    /** Text size (dip) of the poem pages when none is set. */
    public static final int DEFAULT_FONT_SIZE = 18;
    /** 2 = list loop (1 = single loop). */
    public static final int DEFAULT_PLAY_MODE = 2;

    public AppPropManager(MQManager $) {
        super($);
    }

    // ---------------------------------------------------------------- helpers

    String str(String key) {
        return $.prop(key, String.class);
    }

    /**
     * Trims the stored text and parses it as an int; blank text or text that is not a number gives
     * def, e.g. " 20 " gives 20 and "abc" gives def.
     */
    int integer(String key, int def) {
        String v = str(key);
        try {
            return $.util().str().isBlank(v) ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Only the exact text "true" counts as true, so null, "false" or "TRUE" all read as false.
     */
    boolean bool(String key) {
        return "true".equals(str(key));
    }

    /**
     * The conditional expression is typed by the stringified value, not a bare null, so this
     * reaches the setter overload even when model is null, unlike the call in remove.
     */
    void json(String key, Object model) {
        $.prop(key, model == null ? null : $.util().json().stringify(model));
    }

    <T> T model(String key, Class<T> type) {
        // Blank text gives null without parsing; otherwise the JSON is parsed into the given type.
        String v = str(key);
        return $.util().str().isBlank(v) ? null : $.util().json().parse(type, v);
    }

    /**
     * Like model but for a JSON array of PostModel; it gives null rather than an empty list when
     * nothing is stored, so callers such as ReciteManager substitute their own empty list.
     */
    List<PostModel> list(String key) {
        String v = str(key);
        return $.util().str().isBlank(v) ? null : $.util().json().parseList(PostModel.class, v);
    }

    void remove(String key) {
        // (Object): a bare null would pick the getter prop(String, Class)
        $.prop(key, (Object) null);
    }

    // ---------------------------------------------------------------- props

    @Override
    public void setShowStep(int stepNumber, boolean show) {
        // Stored as "true" or "false", the exact form bool compares against.
        $.prop(KEY_SHOW_STEP + stepNumber, String.valueOf(show));
    }

    @Override
    public boolean getShowStep(int stepNumber) {
        return bool(KEY_SHOW_STEP + stepNumber);
    }

    @Override
    public void removeShowStep(int stepNumber) {
        remove(KEY_SHOW_STEP + stepNumber);
    }

    @Override
    public void setOpenAppDate(String openAppDate) {
        $.prop(KEY_OPEN_APP_DATE, openAppDate);
    }

    @Override
    public String getOpenAppDate() {
        return str(KEY_OPEN_APP_DATE);
    }

    @Override
    public void removeOpenAppDate() {
        remove(KEY_OPEN_APP_DATE);
    }

    @Override
    public void setJieduan(int jieduan) {
        $.prop(KEY_JIEDUAN, String.valueOf(jieduan));
    }

    @Override
    public int getJieduan() {
        // Falls back to 0 when the stored text is blank or not a number.
        return integer(KEY_JIEDUAN, 0);
    }

    @Override
    public void removeJieduan() {
        remove(KEY_JIEDUAN);
    }

    @Override
    public void setSelectJieduan(boolean selectJieduan) {
        $.prop(KEY_SELECT_JIEDUAN, String.valueOf(selectJieduan));
    }

    @Override
    public boolean isSelectJieduan() {
        return bool(KEY_SELECT_JIEDUAN);
    }

    @Override
    public void removeSelectJieduan() {
        remove(KEY_SELECT_JIEDUAN);
    }

    @Override
    public void setCurrentAuthResult(AuthResultModel user) {
        // A null user goes through json unchanged as null.
        json(KEY_AUTH_RESULT, user);
    }

    @Override
    public AuthResultModel getCurrentAuthResult() {
        return model(KEY_AUTH_RESULT, AuthResultModel.class);
    }

    @Override
    public void removeCurrentAuthResult() {
        remove(KEY_AUTH_RESULT);
    }

    @Override
    public void setHuaweiToken(String huaweiToken) {
        $.prop(KEY_HUAWEI_TOKEN, huaweiToken);
    }

    @Override
    public String getHuaweiToken() {
        return str(KEY_HUAWEI_TOKEN);
    }

    @Override
    public void removeHuaweiToken() {
        remove(KEY_HUAWEI_TOKEN);
    }

    @Override
    public void setHistorySearchKey(String s) {
        $.prop(KEY_HISTORY_SEARCH, s);
    }

    @Override
    public String getHistorySearchKey() {
        return str(KEY_HISTORY_SEARCH);
    }

    @Override
    public void removeHistorySearchKey() {
        remove(KEY_HISTORY_SEARCH);
    }

    @Override
    public void setFontSize(int size) {
        $.prop(KEY_FONT_SIZE, String.valueOf(size));
    }

    @Override
    public int getFontSize() {
        int size = integer(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
        // integer only falls back on blank or bad text, so a stored zero or negative size is
        // caught here, e.g. a stored -4 reads as 18.
        return size > 0 ? size : DEFAULT_FONT_SIZE;
    }

    @Override
    public void removeFontSize() {
        remove(KEY_FONT_SIZE);
    }

    @Override
    public void setRecitePoemList(List<PostModel> recitePoemList) {
        json(KEY_RECITE_LIST, recitePoemList);
    }

    @Override
    public List<PostModel> getRecitePoemList() {
        return list(KEY_RECITE_LIST);
    }

    @Override
    public void removeRecitePoemList() {
        remove(KEY_RECITE_LIST);
    }

    @Override
    public void setPlayAudioPoemList(List<PostModel> playAudioPoemList) {
        json(KEY_PLAY_LIST, playAudioPoemList);
    }

    @Override
    public List<PostModel> getPlayAudioPoemList() {
        return list(KEY_PLAY_LIST);
    }

    @Override
    public void removePlayAudioPoemList() {
        remove(KEY_PLAY_LIST);
    }

    @Override
    public void setPlayAudioPoemMode(int mode) {
        $.prop(KEY_PLAY_MODE, String.valueOf(mode));
    }

    @Override
    public int getPlayAudioPoemMode() {
        int mode = integer(KEY_PLAY_MODE, DEFAULT_PLAY_MODE);
        // Only modes 1 and 2 are accepted; any other stored number, e.g. 5, reads as the default
        // 2.
        return mode == 1 || mode == 2 ? mode : DEFAULT_PLAY_MODE;
    }

    @Override
    public void removePlayAudioPoemMode() {
        remove(KEY_PLAY_MODE);
    }

    @Override
    public void setCardStyle(CardStyleModel cardStyle) {
        json(KEY_CARD_STYLE, cardStyle);
    }

    @Override
    public CardStyleModel getCardStyle() {
        return model(KEY_CARD_STYLE, CardStyleModel.class);
    }

    @Override
    public void removeCardStyle() {
        remove(KEY_CARD_STYLE);
    }

    @Override
    public void setCardPicture(String cardPicture) {
        $.prop(KEY_CARD_PICTURE, cardPicture);
    }

    @Override
    public String getCardPicture() {
        return str(KEY_CARD_PICTURE);
    }

    @Override
    public void removeCardPicture() {
        remove(KEY_CARD_PICTURE);
    }

    @Override
    public void setFont(FontModel font) {
        json(KEY_FONT, font);
    }

    @Override
    public FontModel getFont() {
        return model(KEY_FONT, FontModel.class);
    }

    @Override
    public void removeFont() {
        remove(KEY_FONT);
    }

    @Override
    public void setAppStoreRating(boolean appStoreRating) {
        $.prop(KEY_APP_STORE_RATING, String.valueOf(appStoreRating));
    }

    @Override
    public boolean getAppStoreRating() {
        return bool(KEY_APP_STORE_RATING);
    }

    @Override
    public void removeAppStoreRating() {
        remove(KEY_APP_STORE_RATING);
    }
}
