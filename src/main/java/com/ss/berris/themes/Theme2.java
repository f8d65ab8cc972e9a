/*
 * Stores one theme as a row through ActiveAndroid. Each annotated field maps to a column of the
 * Theme2 table, and the full constructor fills every field for a new row. Access is read-only
 * through getters, and lastUpdateTime has none. sId is a field of its own, apart from the row id
 * that Model keeps.
 */
package com.ss.berris.themes;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/** A downloadable theme kept in the app's database: its server id, store product, pictures and data. */
@Table(name = "Theme2")
public class Theme2 extends Model {
    @Column(name = "sId")
    private int sId;
    @Column(name = "productId")
    private String productId;
    @Column(name = "thumbnail")
    private String thumbnail;
    @Column(name = "preview")
    private String preview;
    @Column(name = "themeData")
    private String themeData;
    @Column(name = "lastUpdateTime")
    private long lastUpdateTime;

    /**
     * ActiveAndroid needs this public empty constructor to create instances when it loads rows.
     */
    public Theme2() {
    }

    public Theme2(int sId, String productId, String thumbnail, String preview, String themeData, long lastUpdateTime) {
        this.sId = sId;
        this.productId = productId;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.themeData = themeData;
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getSId() {
        return sId;
    }

    public String getProductId() {
        return productId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPreview() {
        return preview;
    }

    public String getThemeData() {
        return themeData;
    }
}
