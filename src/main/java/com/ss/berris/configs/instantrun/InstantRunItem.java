package com.ss.berris.configs.instantrun;

import indi.shinado.piping.pipes.impl.action.text.InstantEntity;

/** One row of the instant-run editor. */
public class InstantRunItem {
    private final InstantEntity entity;

    public InstantRunItem(InstantEntity entity) {
        this.entity = entity;
    }

    public InstantEntity getEntity() {
        return entity;
    }

    /** Stores the row's position as the entity's order and saves the entity. */
    public void setIndex(int index) {
        entity.setIndex(index);
        entity.save();
    }
}
