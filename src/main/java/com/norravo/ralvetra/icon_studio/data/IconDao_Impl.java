package com.norravo.ralvetra.icon_studio.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;

/**
 * Writes IconModel rows to the `icon_studio` table. Four prepared statements share one positional
 * layout: 70 columns in a fixed order, with the update adding a 71st slot for its WHERE key.
 */
public final class IconDao_Impl implements IconDao {
  /**
   * Every adapter below is built on this one database, so all their statements run against the
   * same connection pool.
   */
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by all three full-row writers, so `style` is encoded the same
   * way whichever statement wrote it.
   */
  private final IconConverters __iconConverters = new IconConverters();

  /**
   * Insert path where a conflicting row is replaced by the new one.
   */
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel;

  /**
   * Insert path where a conflicting row is kept and the new one is dropped. Its binding matches
   * the REPLACE adapter slot for slot; only the conflict clause differs.
   */
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel_1;

  /**
   * Deletes by primary key only; none of the other fields take part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<IconModel> __deletionAdapterOfIconModel;

  /**
   * Full-row update keyed on `id`. It must write the same 70 columns, in the same order, as the
   * inserts.
   */
  private final EntityDeletionOrUpdateAdapter<IconModel> __updateAdapterOfIconModel;

  public IconDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIconModel = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Column list and placeholders are positional: the Nth name takes bind slot N. Adding,
        // removing or reordering a column means changing this string, the IGNORE string, the
        // UPDATE string and all three bind methods together. `nullif(?, 0)` turns an id of 0 into
        // NULL, so SQLite assigns a fresh key. Any other id is stored as given, and if it matches
        // an existing row that row is deleted and replaced.
        return "INSERT OR REPLACE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // The id is bound raw even when it is 0; the SQL, not this code, turns 0 into "assign a
        // new key".
        statement.bindLong(1, entity.getId());
        // Nullable text columns get an explicit NULL. bindString needs a non-null value, so this
        // check must come before it.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // `style` is stored as the integer the converter returns. Reading it back depends on the
        // same converter, so changing the encoding changes the meaning of rows already stored.
        statement.bindLong(3, __iconConverters.fromStyle(entity.getStyle()));
        statement.bindLong(4, entity.getRotateHorizontally());
        statement.bindLong(5, entity.getRotateVertically());
        // Stored as an integer column. No unit or range is enforced here.
        statement.bindLong(6, entity.getUpdatedTime());
        if (entity.getWallpaper() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWallpaper());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbUrl());
        }
        statement.bindLong(9, entity.getServerId());
        // The type is stored as text produced by the helper, so the stored text depends on that
        // helper's mapping, not on the enum's ordinal.
        statement.bindString(10, __Type_enumToString(entity.getType()));
        if (entity.getIconZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIconZipUrl());
        }
        if (entity.getIconZipName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIconZipName());
        }
        // Embedded groups (background, fill, stroke, shadows, foreground, lights, overlay) are
        // dereferenced without a null check. Each must be non-null, or binding throws a
        // NullPointerException before anything is written.
        final IconModel.Background _tmpBackground = entity.getBackground();
        // Background fills slots 13–35: geometry 13–17, fill 18–21, stroke 22–25, shadow 26–30,
        // inner shadow 31–35.
        statement.bindDouble(13, _tmpBackground.getScale());
        statement.bindDouble(14, _tmpBackground.getStrokeWidth());
        statement.bindDouble(15, _tmpBackground.getRadius());
        statement.bindString(16, __Shape_enumToString(_tmpBackground.getShape()));
        statement.bindLong(17, _tmpBackground.getRotate());
        final IconModel.IconColor _tmpBackground_1 = _tmpBackground.getFill();
        statement.bindLong(18, _tmpBackground_1.getColor1());
        // `color2` is the only optional colour. It is checked before being passed to bindLong,
        // because unboxing a null here would throw instead of storing NULL.
        if (_tmpBackground_1.getColor2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmpBackground_1.getColor2());
        }
        statement.bindDouble(20, _tmpBackground_1.getOpacity());
        statement.bindString(21, __ColorType_enumToString(_tmpBackground_1.getColorType()));
        final IconModel.IconColor _tmpBackground_2 = _tmpBackground.getStroke();
        // Stroke reuses the IconColor layout of the fill, four slots later (22–25 against 18–21).
        statement.bindLong(22, _tmpBackground_2.getColor1());
        if (_tmpBackground_2.getColor2() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmpBackground_2.getColor2());
        }
        statement.bindDouble(24, _tmpBackground_2.getOpacity());
        statement.bindString(25, __ColorType_enumToString(_tmpBackground_2.getColorType()));
        final IconModel.Shadow _tmpBackground_3 = _tmpBackground.getShadow();
        statement.bindDouble(26, _tmpBackground_3.getRadius());
        statement.bindDouble(27, _tmpBackground_3.getOffsetX());
        statement.bindDouble(28, _tmpBackground_3.getOffsetY());
        statement.bindLong(29, _tmpBackground_3.getColor());
        statement.bindDouble(30, _tmpBackground_3.getOpacity());
        // Inner shadow has the same Shadow type as the outer shadow. Its five values follow
        // directly in 31–35.
        final IconModel.Shadow _tmpBackground_4 = _tmpBackground.getInnerShadow();
        statement.bindDouble(31, _tmpBackground_4.getRadius());
        statement.bindDouble(32, _tmpBackground_4.getOffsetX());
        statement.bindDouble(33, _tmpBackground_4.getOffsetY());
        statement.bindLong(34, _tmpBackground_4.getColor());
        statement.bindDouble(35, _tmpBackground_4.getOpacity());
        // Foreground fills slots 36–58: transform 36–41, fill 42–45, stroke 46–49, shadow 50–54,
        // long shadow 55–58.
        final IconModel.Foreground _tmpForeground = entity.getForeground();
        statement.bindDouble(36, _tmpForeground.getStrokeWidth());
        statement.bindDouble(37, _tmpForeground.getOffsetX());
        statement.bindDouble(38, _tmpForeground.getOffsetY());
        statement.bindDouble(39, _tmpForeground.getScale());
        statement.bindLong(40, _tmpForeground.getRotate());
        statement.bindLong(41, _tmpForeground.getMaxLetters());
        final IconModel.IconColor _tmpForeground_1 = _tmpForeground.getFill();
        statement.bindLong(42, _tmpForeground_1.getColor1());
        if (_tmpForeground_1.getColor2() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, _tmpForeground_1.getColor2());
        }
        statement.bindDouble(44, _tmpForeground_1.getOpacity());
        statement.bindString(45, __ColorType_enumToString(_tmpForeground_1.getColorType()));
        final IconModel.IconColor _tmpForeground_2 = _tmpForeground.getStroke();
        statement.bindLong(46, _tmpForeground_2.getColor1());
        if (_tmpForeground_2.getColor2() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmpForeground_2.getColor2());
        }
        statement.bindDouble(48, _tmpForeground_2.getOpacity());
        statement.bindString(49, __ColorType_enumToString(_tmpForeground_2.getColorType()));
        final IconModel.Shadow _tmpForeground_3 = _tmpForeground.getShadow();
        statement.bindDouble(50, _tmpForeground_3.getRadius());
        statement.bindDouble(51, _tmpForeground_3.getOffsetX());
        statement.bindDouble(52, _tmpForeground_3.getOffsetY());
        statement.bindLong(53, _tmpForeground_3.getColor());
        statement.bindDouble(54, _tmpForeground_3.getOpacity());
        // The long shadow has four values (radius, angle, color, opacity) and no offsets, unlike
        // Shadow.
        final IconModel.LongShadow _tmpForeground_4 = _tmpForeground.getLongShadow();
        statement.bindDouble(55, _tmpForeground_4.getRadius());
        statement.bindLong(56, _tmpForeground_4.getAngle());
        statement.bindLong(57, _tmpForeground_4.getColor());
        statement.bindDouble(58, _tmpForeground_4.getOpacity());
        // Ambient light takes 59–62, glossy light 63–65 and overlay 66–70. The last slot, 70,
        // matches the 70th column name, `overlay_color`.
        final IconModel.AmbientLight _tmpAmbient = entity.getAmbient();
        statement.bindLong(59, _tmpAmbient.getAngle());
        statement.bindDouble(60, _tmpAmbient.getRadius());
        statement.bindDouble(61, _tmpAmbient.getIntensity());
        statement.bindString(62, __AmbientType_enumToString(_tmpAmbient.getType()));
        final IconModel.GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        statement.bindLong(63, _tmpGlossyLight.getAngle());
        statement.bindDouble(64, _tmpGlossyLight.getRadius());
        statement.bindDouble(65, _tmpGlossyLight.getIntensity());
        final IconModel.Overlay _tmpOverlay = entity.getOverlay();
        statement.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        statement.bindDouble(67, _tmpOverlay.getScale());
        statement.bindLong(68, _tmpOverlay.getRotation());
        statement.bindDouble(69, _tmpOverlay.getOpacity());
        statement.bindLong(70, _tmpOverlay.getColor());
      }
    };
    this.__insertionAdapterOfIconModel_1 = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns, placeholders and `nullif(?, 0)` as the REPLACE insert. On a key or unique
        // conflict the existing row stays untouched and this row is skipped without an error. An
        // id of 0 still becomes NULL, so such rows never conflict on the key.
        return "INSERT OR IGNORE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // This bind must stay identical, slot for slot, to the REPLACE adapter's. A change made to
        // only one of them would store different columns depending on which insert path ran.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, __iconConverters.fromStyle(entity.getStyle()));
        statement.bindLong(4, entity.getRotateHorizontally());
        statement.bindLong(5, entity.getRotateVertically());
        statement.bindLong(6, entity.getUpdatedTime());
        if (entity.getWallpaper() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWallpaper());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbUrl());
        }
        statement.bindLong(9, entity.getServerId());
        statement.bindString(10, __Type_enumToString(entity.getType()));
        if (entity.getIconZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIconZipUrl());
        }
        if (entity.getIconZipName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIconZipName());
        }
        final IconModel.Background _tmpBackground = entity.getBackground();
        statement.bindDouble(13, _tmpBackground.getScale());
        statement.bindDouble(14, _tmpBackground.getStrokeWidth());
        statement.bindDouble(15, _tmpBackground.getRadius());
        statement.bindString(16, __Shape_enumToString(_tmpBackground.getShape()));
        statement.bindLong(17, _tmpBackground.getRotate());
        final IconModel.IconColor _tmpBackground_1 = _tmpBackground.getFill();
        statement.bindLong(18, _tmpBackground_1.getColor1());
        if (_tmpBackground_1.getColor2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmpBackground_1.getColor2());
        }
        statement.bindDouble(20, _tmpBackground_1.getOpacity());
        statement.bindString(21, __ColorType_enumToString(_tmpBackground_1.getColorType()));
        final IconModel.IconColor _tmpBackground_2 = _tmpBackground.getStroke();
        statement.bindLong(22, _tmpBackground_2.getColor1());
        if (_tmpBackground_2.getColor2() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmpBackground_2.getColor2());
        }
        statement.bindDouble(24, _tmpBackground_2.getOpacity());
        statement.bindString(25, __ColorType_enumToString(_tmpBackground_2.getColorType()));
        final IconModel.Shadow _tmpBackground_3 = _tmpBackground.getShadow();
        statement.bindDouble(26, _tmpBackground_3.getRadius());
        statement.bindDouble(27, _tmpBackground_3.getOffsetX());
        statement.bindDouble(28, _tmpBackground_3.getOffsetY());
        statement.bindLong(29, _tmpBackground_3.getColor());
        statement.bindDouble(30, _tmpBackground_3.getOpacity());
        final IconModel.Shadow _tmpBackground_4 = _tmpBackground.getInnerShadow();
        statement.bindDouble(31, _tmpBackground_4.getRadius());
        statement.bindDouble(32, _tmpBackground_4.getOffsetX());
        statement.bindDouble(33, _tmpBackground_4.getOffsetY());
        statement.bindLong(34, _tmpBackground_4.getColor());
        statement.bindDouble(35, _tmpBackground_4.getOpacity());
        final IconModel.Foreground _tmpForeground = entity.getForeground();
        statement.bindDouble(36, _tmpForeground.getStrokeWidth());
        statement.bindDouble(37, _tmpForeground.getOffsetX());
        statement.bindDouble(38, _tmpForeground.getOffsetY());
        statement.bindDouble(39, _tmpForeground.getScale());
        statement.bindLong(40, _tmpForeground.getRotate());
        statement.bindLong(41, _tmpForeground.getMaxLetters());
        final IconModel.IconColor _tmpForeground_1 = _tmpForeground.getFill();
        statement.bindLong(42, _tmpForeground_1.getColor1());
        if (_tmpForeground_1.getColor2() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, _tmpForeground_1.getColor2());
        }
        statement.bindDouble(44, _tmpForeground_1.getOpacity());
        statement.bindString(45, __ColorType_enumToString(_tmpForeground_1.getColorType()));
        final IconModel.IconColor _tmpForeground_2 = _tmpForeground.getStroke();
        statement.bindLong(46, _tmpForeground_2.getColor1());
        if (_tmpForeground_2.getColor2() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmpForeground_2.getColor2());
        }
        statement.bindDouble(48, _tmpForeground_2.getOpacity());
        statement.bindString(49, __ColorType_enumToString(_tmpForeground_2.getColorType()));
        final IconModel.Shadow _tmpForeground_3 = _tmpForeground.getShadow();
        statement.bindDouble(50, _tmpForeground_3.getRadius());
        statement.bindDouble(51, _tmpForeground_3.getOffsetX());
        statement.bindDouble(52, _tmpForeground_3.getOffsetY());
        statement.bindLong(53, _tmpForeground_3.getColor());
        statement.bindDouble(54, _tmpForeground_3.getOpacity());
        final IconModel.LongShadow _tmpForeground_4 = _tmpForeground.getLongShadow();
        statement.bindDouble(55, _tmpForeground_4.getRadius());
        statement.bindLong(56, _tmpForeground_4.getAngle());
        statement.bindLong(57, _tmpForeground_4.getColor());
        statement.bindDouble(58, _tmpForeground_4.getOpacity());
        final IconModel.AmbientLight _tmpAmbient = entity.getAmbient();
        statement.bindLong(59, _tmpAmbient.getAngle());
        statement.bindDouble(60, _tmpAmbient.getRadius());
        statement.bindDouble(61, _tmpAmbient.getIntensity());
        statement.bindString(62, __AmbientType_enumToString(_tmpAmbient.getType()));
        final IconModel.GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        statement.bindLong(63, _tmpGlossyLight.getAngle());
        statement.bindDouble(64, _tmpGlossyLight.getRadius());
        statement.bindDouble(65, _tmpGlossyLight.getIntensity());
        final IconModel.Overlay _tmpOverlay = entity.getOverlay();
        statement.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        statement.bindDouble(67, _tmpOverlay.getScale());
        statement.bindLong(68, _tmpOverlay.getRotation());
        statement.bindDouble(69, _tmpOverlay.getOpacity());
        statement.bindLong(70, _tmpOverlay.getColor());
      }
    };
    this.__deletionAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deleting an id with no matching row affects nothing and raises no error.
        return "DELETE FROM `icon_studio` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // Only the key is bound, so the remaining fields of the entity passed in do not matter
        // here.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // `id` appears both in SET (slot 1) and in WHERE (slot 71). Both take the entity's id, so
        // the key of the matched row stays the same. OR REPLACE means that if the new values clash
        // with another row on a unique constraint, SQLite deletes that other row instead of
        // failing. Slots 2–70 follow the insert column order exactly.
        return "UPDATE OR REPLACE `icon_studio` SET `id` = ?,`name` = ?,`style` = ?,`rotateHorizontally` = ?,`rotateVertically` = ?,`updated_time` = ?,`wallpaper` = ?,`thumb_url` = ?,`server_id` = ?,`type` = ?,`icon_zip_url` = ?,`icon_zip_name` = ?,`background_scale` = ?,`background_strokeWidth` = ?,`background_radius` = ?,`background_shape` = ?,`background_rotate` = ?,`background_fill_color1` = ?,`background_fill_color2` = ?,`background_fill_opacity` = ?,`background_fill_colorType` = ?,`background_stroke_color1` = ?,`background_stroke_color2` = ?,`background_stroke_opacity` = ?,`background_stroke_colorType` = ?,`background_shadow_radius` = ?,`background_shadow_offsetX` = ?,`background_shadow_offsetY` = ?,`background_shadow_color` = ?,`background_shadow_opacity` = ?,`background_inner_shadow_radius` = ?,`background_inner_shadow_offsetX` = ?,`background_inner_shadow_offsetY` = ?,`background_inner_shadow_color` = ?,`background_inner_shadow_opacity` = ?,`foreground_strokeWidth` = ?,`foreground_offsetX` = ?,`foreground_offsetY` = ?,`foreground_scale` = ?,`foreground_rotate` = ?,`foreground_maxLetters` = ?,`foreground_fill_color1` = ?,`foreground_fill_color2` = ?,`foreground_fill_opacity` = ?,`foreground_fill_colorType` = ?,`foreground_stroke_color1` = ?,`foreground_stroke_color2` = ?,`foreground_stroke_opacity` = ?,`foreground_stroke_colorType` = ?,`foreground_shadow_radius` = ?,`foreground_shadow_offsetX` = ?,`foreground_shadow_offsetY` = ?,`foreground_shadow_color` = ?,`foreground_shadow_opacity` = ?,`foreground_long_shadow_radius` = ?,`foreground_long_shadow_angle` = ?,`foreground_long_shadow_color` = ?,`foreground_long_shadow_opacity` = ?,`ambient_angle` = ?,`ambient_radius` = ?,`ambient_intensity` = ?,`ambient_type` = ?,`glossy_light_angle` = ?,`glossy_light_radius` = ?,`glossy_light_intensity` = ?,`overlay_texture` = ?,`overlay_scale` = ?,`overlay_rotation` = ?,`overlay_opacity` = ?,`overlay_color` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // Slot 1 is the SET value for `id`. It has no `nullif` here, so 0 is written as 0, not
        // turned into a new key.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // Must use the same converter as the inserts, so an updated row encodes `style` the same
        // way a freshly inserted one does.
        statement.bindLong(3, __iconConverters.fromStyle(entity.getStyle()));
        statement.bindLong(4, entity.getRotateHorizontally());
        statement.bindLong(5, entity.getRotateVertically());
        statement.bindLong(6, entity.getUpdatedTime());
        if (entity.getWallpaper() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWallpaper());
        }
        if (entity.getThumbUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getThumbUrl());
        }
        statement.bindLong(9, entity.getServerId());
        statement.bindString(10, __Type_enumToString(entity.getType()));
        if (entity.getIconZipUrl() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIconZipUrl());
        }
        if (entity.getIconZipName() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getIconZipName());
        }
        final IconModel.Background _tmpBackground = entity.getBackground();
        statement.bindDouble(13, _tmpBackground.getScale());
        statement.bindDouble(14, _tmpBackground.getStrokeWidth());
        statement.bindDouble(15, _tmpBackground.getRadius());
        statement.bindString(16, __Shape_enumToString(_tmpBackground.getShape()));
        statement.bindLong(17, _tmpBackground.getRotate());
        final IconModel.IconColor _tmpBackground_1 = _tmpBackground.getFill();
        statement.bindLong(18, _tmpBackground_1.getColor1());
        if (_tmpBackground_1.getColor2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmpBackground_1.getColor2());
        }
        statement.bindDouble(20, _tmpBackground_1.getOpacity());
        statement.bindString(21, __ColorType_enumToString(_tmpBackground_1.getColorType()));
        final IconModel.IconColor _tmpBackground_2 = _tmpBackground.getStroke();
        statement.bindLong(22, _tmpBackground_2.getColor1());
        if (_tmpBackground_2.getColor2() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, _tmpBackground_2.getColor2());
        }
        statement.bindDouble(24, _tmpBackground_2.getOpacity());
        statement.bindString(25, __ColorType_enumToString(_tmpBackground_2.getColorType()));
        final IconModel.Shadow _tmpBackground_3 = _tmpBackground.getShadow();
        statement.bindDouble(26, _tmpBackground_3.getRadius());
        statement.bindDouble(27, _tmpBackground_3.getOffsetX());
        statement.bindDouble(28, _tmpBackground_3.getOffsetY());
        statement.bindLong(29, _tmpBackground_3.getColor());
        statement.bindDouble(30, _tmpBackground_3.getOpacity());
        final IconModel.Shadow _tmpBackground_4 = _tmpBackground.getInnerShadow();
        statement.bindDouble(31, _tmpBackground_4.getRadius());
        statement.bindDouble(32, _tmpBackground_4.getOffsetX());
        statement.bindDouble(33, _tmpBackground_4.getOffsetY());
        statement.bindLong(34, _tmpBackground_4.getColor());
        statement.bindDouble(35, _tmpBackground_4.getOpacity());
        final IconModel.Foreground _tmpForeground = entity.getForeground();
        statement.bindDouble(36, _tmpForeground.getStrokeWidth());
        statement.bindDouble(37, _tmpForeground.getOffsetX());
        statement.bindDouble(38, _tmpForeground.getOffsetY());
        statement.bindDouble(39, _tmpForeground.getScale());
        statement.bindLong(40, _tmpForeground.getRotate());
        statement.bindLong(41, _tmpForeground.getMaxLetters());
        final IconModel.IconColor _tmpForeground_1 = _tmpForeground.getFill();
        statement.bindLong(42, _tmpForeground_1.getColor1());
        if (_tmpForeground_1.getColor2() == null) {
          statement.bindNull(43);
        } else {
          statement.bindLong(43, _tmpForeground_1.getColor2());
        }
        statement.bindDouble(44, _tmpForeground_1.getOpacity());
        statement.bindString(45, __ColorType_enumToString(_tmpForeground_1.getColorType()));
        final IconModel.IconColor _tmpForeground_2 = _tmpForeground.getStroke();
        statement.bindLong(46, _tmpForeground_2.getColor1());
        if (_tmpForeground_2.getColor2() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, _tmpForeground_2.getColor2());
        }
        statement.bindDouble(48, _tmpForeground_2.getOpacity());
        statement.bindString(49, __ColorType_enumToString(_tmpForeground_2.getColorType()));
        final IconModel.Shadow _tmpForeground_3 = _tmpForeground.getShadow();
        statement.bindDouble(50, _tmpForeground_3.getRadius());
        statement.bindDouble(51, _tmpForeground_3.getOffsetX());
        statement.bindDouble(52, _tmpForeground_3.getOffsetY());
        statement.bindLong(53, _tmpForeground_3.getColor());
        statement.bindDouble(54, _tmpForeground_3.getOpacity());
        final IconModel.LongShadow _tmpForeground_4 = _tmpForeground.getLongShadow();
        statement.bindDouble(55, _tmpForeground_4.getRadius());
        statement.bindLong(56, _tmpForeground_4.getAngle());
        statement.bindLong(57, _tmpForeground_4.getColor());
        statement.bindDouble(58, _tmpForeground_4.getOpacity());
        final IconModel.AmbientLight _tmpAmbient = entity.getAmbient();
        statement.bindLong(59, _tmpAmbient.getAngle());
        statement.bindDouble(60, _tmpAmbient.getRadius());
        statement.bindDouble(61, _tmpAmbient.getIntensity());
        statement.bindString(62, __AmbientType_enumToString(_tmpAmbient.getType()));
        final IconModel.GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        statement.bindLong(63, _tmpGlossyLight.getAngle());
        statement.bindDouble(64, _tmpGlossyLight.getRadius());
        statement.bindDouble(65, _tmpGlossyLight.getIntensity());
        final IconModel.Overlay _tmpOverlay = entity.getOverlay();
        statement.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        statement.bindDouble(67, _tmpOverlay.getScale());
        statement.bindLong(68, _tmpOverlay.getRotation());
        statement.bindDouble(69, _tmpOverlay.getOpacity());
        statement.bindLong(70, _tmpOverlay.getColor());
        // Slot 71 is the WHERE key. It is compared literally, so an entity whose id matches no
        // row, including an unsaved one with id 0, updates nothing.
        statement.bindLong(71, entity.getId());
      }
    };
  }
}
