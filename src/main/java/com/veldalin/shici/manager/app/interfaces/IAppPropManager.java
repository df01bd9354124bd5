/*
 * Declares the app's stored properties as set, get and remove triples, one triple per property.
 * They cover step flags keyed by number, an open-app date, the auth result, a token, search
 * history, font and card settings, and the audio play list with its play mode.
 * PoemAudioPlayerManager reaches this through ManagerFactory's createAppPropManager to load and
 * save its play list and loop mode.
 */
package com.veldalin.shici.manager.app.interfaces;

import com.veldalin.shici.model.response.AuthResultModel;
import com.veldalin.shici.model.response.CardStyleModel;
import com.veldalin.shici.model.response.FontModel;
import com.veldalin.shici.model.response.PostModel;

import java.util.List;

public interface IAppPropManager {




    /**
     * Each step number has its own flag, read back by getShowStep with the same number.
     */
    void setShowStep(int stepNumber,boolean show);

    boolean getShowStep(int stepNumber);

    void removeShowStep(int stepNumber);




    void setOpenAppDate(String openAppDate);

    String getOpenAppDate();

    void removeOpenAppDate();



    void setJieduan(int jieduan);

    int getJieduan();

    void removeJieduan();

    void setSelectJieduan(boolean selectJieduan);

    boolean isSelectJieduan();

    void removeSelectJieduan();
    //========================================================================================================
    //----------------------------------                              --------------------------------------
    //---------------------------------- CurrentAuthResult FUNCTION   --------------------------------------
    //---------------------------------                                 --------------------------------------
    //========================================================================================================

    void setCurrentAuthResult(AuthResultModel user);

    AuthResultModel getCurrentAuthResult();

    void removeCurrentAuthResult();


    //========================================================================================================
    //----------------------------------                              --------------------------------------
    //---------------------------------- HuaweiToken      FUNCTION   --------------------------------------
    //---------------------------------                                 --------------------------------------
    //========================================================================================================

    void setHuaweiToken(String huaweiToken);

    String getHuaweiToken();

    void removeHuaweiToken();

    ///========================================================================================================
    //== 搜索，记录搜索关键字
    // ======================================================================================================

    void setHistorySearchKey(String s);

    /**
     * Search history is held as a single String, not as a list of keywords.
     */
    String getHistorySearchKey();

    void removeHistorySearchKey();

    ///========================================================================================================
    //== 设置，设置显示大小
    // ======================================================================================================

    void setFontSize(int size);

    int getFontSize();

    void removeFontSize();

    ///========================================================================================================
    //== 设置，朗诵
    // ======================================================================================================
    void setRecitePoemList(List<PostModel> recitePoemList);

    List<PostModel> getRecitePoemList();

    void removeRecitePoemList();

    ///========================================================================================================
    //== 设置，播放音频
    // ======================================================================================================
    void setPlayAudioPoemList(List<PostModel> playAudioPoemList);

    /**
     * Returns the list passed to setPlayAudioPoemList.
     * PoemAudioPlayerManager treats a null result as an empty list and caches the first list it
     * reads.
     */
    List<PostModel> getPlayAudioPoemList();

    void removePlayAudioPoemList();

    /**
     * PoemAudioPlayerManager writes 1 for single-track loop and 2 for list loop, and maps these
     * onto the player once it connects.
     */
    void setPlayAudioPoemMode(int mode);

    /**
     * switchPlayMode toggles only between 1 and 2, so any other stored value leaves switchPlayMode
     * without effect and the player on its own default mode.
     */
    int getPlayAudioPoemMode();

    void removePlayAudioPoemMode();






    void setCardStyle(CardStyleModel cardStyle);

    CardStyleModel getCardStyle();

    void removeCardStyle();

    void setCardPicture(String cardPicture);

    String getCardPicture();

    void removeCardPicture();

    void setFont(FontModel font);

    FontModel getFont();

    void removeFont();

    void setAppStoreRating(boolean appStoreRating);

    boolean getAppStoreRating();

    void removeAppStoreRating();
}
