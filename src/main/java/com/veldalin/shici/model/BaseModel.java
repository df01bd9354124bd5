/*
 * Base for models that carries an MQManager, lazily creating one from the application context.
 */
package com.veldalin.shici.model;

import com.veldalin.shici.main.MainApplication;

import java.io.Serializable;

import m.query.main.MQManager;

public class BaseModel implements Serializable,Cloneable {
    /**
     * Transient, so it is null after deserialization; $() rebuilds it on demand.
     */
    private transient MQManager $;
    public MQManager $(){
        if($==null)
            $=new MQManager(MainApplication.getAppContext());
        return $;
    }
    public void set$(MQManager $){
        this.$=$;
    }
    public BaseModel(MQManager $){
        this.$=$;
    }
}
