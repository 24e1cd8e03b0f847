package app.chat.dao;

import Vj.b_2;

import app.chat.model.PromptCategoryEntity;

import java.util.List;

public interface ModelItemDao {
    Object getAll(b_2 continuation);

    /**
     * Returns its result directly and takes no continuation, unlike getAll and insertItems.
     */
    PromptCategoryEntity getById(int id);

    wl.g_2 observeSelectedItem();

    Object insertItems(List list, b_2 continuation);

    I3.V_2 observeAll();
}
