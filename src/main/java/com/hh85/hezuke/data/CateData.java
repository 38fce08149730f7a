/*
 * Holds a forum board's id and display name, both as strings.
 */
package com.hh85.hezuke.data;

public class CateData {
    private String id, name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
