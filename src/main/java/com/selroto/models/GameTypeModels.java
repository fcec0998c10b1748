package com.selroto.models;

/**
 * One game type of a market, as the game-types endpoint sends it.
 */
public class GameTypeModels {
    String id, name, status;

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

    public void setStatus(String status) {
        this.status = status;
    }
}
