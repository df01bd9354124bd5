/*
 * Describes one card style by an id and an image resource id, and tells whether it is the style
 * the app property manager holds.
 */
package com.veldalin.shici.model.response;

import com.veldalin.shici.manager.ManagerFactory;
import com.veldalin.shici.model.BaseModel;

import m.query.main.MQManager;

public class CardStyleModel extends BaseModel {
    /***唯一ID*/
    int id;
    /***卡片样式资源ID*/
    int imgresid;

    public CardStyleModel(MQManager mq) {
        super(mq);
    }

    public int getImgresid() {
        return imgresid;
    }

    public void setImgresid(int imgresid) {
        this.imgresid = imgresid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Matches by id against the stored style; when nothing is stored, id 1 counts as selected, so
     * style 1 shows as chosen until another is saved.
     */
    public boolean isSelected() {
        CardStyleModel cardStyle = ManagerFactory.instance($()).createAppPropManager().getCardStyle();
        if (cardStyle != null && cardStyle.id == id) {
            return true;
        }
        if (cardStyle == null && id == 1) {
            return true;
        }
        return false;
    }
}
