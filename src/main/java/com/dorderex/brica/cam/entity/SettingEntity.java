/*
 * A name paired with its result text, both plain strings with getters and setters. The no-argument
 * constructor leaves both null, and toString prints both for logging.
 */
package com.dorderex.brica.cam.entity;

public class SettingEntity {

    private String name;
    private String result;

    public SettingEntity() {
        super();
    }

    public SettingEntity(String name, String result) {
        super();
        this.name = name;
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SettingEntity [name=" + name + ", result=" + result + "]";
    }

}
