package com.music.vozee.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A movie search keyword the user entered, stored by LiteOrm. The text is unique, so saving it
 * again replaces the old row.
 */
@Table("searchmoviehistory")
public class SearchMovieHistory implements Serializable {

    /**
     * Assigned by the database on insert; 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @Unique
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
