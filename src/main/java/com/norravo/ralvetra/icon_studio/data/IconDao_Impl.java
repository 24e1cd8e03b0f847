/*
 * Moves IconModel objects in and out of the icon_studio table, flattening each model's nested
 * background, foreground, lighting and overlay parts into 70 prefixed columns and rebuilding the
 * same object tree on read. Four statement adapters built in the constructor handle writes: an
 * insert that replaces on conflict, an insert that ignores conflicts, a delete by id and an update
 * by id. Reads come in suspending, blocking, Flow and PagingSource forms, and every list query
 * returns rows with id above zero, newest updated_time first, with id breaking ties. Enum columns
 * go through private name-based switch helpers, and the style column goes through one shared
 * IconConverters instance.
 */
package com.norravo.ralvetra.icon_studio.data;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.annotation.Nullable;
import androidx.room.util.CursorUtil;
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;
import java.util.ArrayList;
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientLight;
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientType;
import com.norravo.ralvetra.icon_studio.model.IconModel.Background;
import com.norravo.ralvetra.icon_studio.model.IconModel.ColorType;
import com.norravo.ralvetra.icon_studio.model.IconModel.Foreground;
import com.norravo.ralvetra.icon_studio.model.IconModel.GlossyLight;
import com.norravo.ralvetra.icon_studio.model.IconModel.IconColor;
import com.norravo.ralvetra.icon_studio.model.IconModel.LongShadow;
import com.norravo.ralvetra.icon_studio.model.IconModel.Overlay;
import com.norravo.ralvetra.icon_studio.model.IconModel.Shadow;
import com.norravo.ralvetra.icon_studio.model.IconModel.Shape;
import com.norravo.ralvetra.icon_studio.model.IconModel.Texture;
import com.norravo.ralvetra.icon_studio.model.IconModel.Type;
import kotlinx.coroutines.flow.Flow;
import androidx.paging.PagingSource;
import androidx.room.paging.LimitOffsetPagingSource;

/**
 * Writes IconModel rows to the `icon_studio` table. Four prepared statements share one positional
 * layout: 70 columns in a fixed order, with the update adding a 71st slot for its WHERE key.
 * Room data-access implementation for the icon_studio table. Each method suspends through its
 * Continuation and does its SQL inside the Callable handed to CoroutinesRoom.execute.
 * Room implementation of IconDao. Provides the paging query for all icons and the row
 * conversion that turns cursor rows into IconModel objects.
 * Room DAO for the icon_studio table. Every method runs its work inside a database transaction,
 * and a row is split across many prefixed columns that are rebuilt here into the nested IconModel
 * parts.
 * Maps each icon_studio row into an IconModel tree. One IconConverters instance serves every row
 * and every run of the flow.
 */
// Reads icon rows from the database and rebuilds IconModel objects from their columns.
@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  /**
   * Every adapter below is built on this one database, so all their statements run against the
   * same connection pool.
   */
  // The database is used both to run the query and to track changes to icon_studio for
  // invalidation.
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by all three full-row writers, so `style` is encoded the same
   * way whichever statement wrote it.
   */
  // One converter instance is shared by every row this DAO reads.
  // One converter instance is kept for the DAO and reused for every row's style column.
  // Turns the stored int in the style column into an IconStyle on read.
  private final IconConverters __iconConverters = new IconConverters();

  // Backs insert and insertBlocking. Its SQL uses INSERT OR REPLACE, so when a model's id already
  // names a row, SQLite removes that row and writes the new one, and both callers act as upserts.
  // All 70 columns are rewritten from the model, so a caller cannot change only some fields
  // through this path: any field the model carries at a default value overwrites what was stored
  // before.
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel;

  /**
   * Insert path where a conflicting row is kept and the new one is dropped. Its binding matches
   * the REPLACE adapter slot for slot; only the conflict clause differs.
   */
  // A second insertion adapter. Only insertIfNotExist uses it, so that method differs from insert
  // only in this adapter's conflict handling.
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel_1;

  // Backs deleteIcon only. It reads nothing from the model except getId, so a model with id 7
  // deletes row 7 even if its name, style or nested parts differ from what is stored.
  private final EntityDeletionOrUpdateAdapter<IconModel> __deletionAdapterOfIconModel;

  // Backs update only. It rewrites all 70 columns of the row whose id equals the model's id,
  // binding that id twice, once as the new value and once as the WHERE key, so an update never
  // moves a row to a different key. A model whose id names no row changes nothing and raises no
  // error.
  private final EntityDeletionOrUpdateAdapter<IconModel> __updateAdapterOfIconModel;

  // Builds the four statement adapters once. Each is an anonymous subclass pairing a SQL string
  // from createQuery with a bind method that fills its placeholders from one model. Nothing runs
  // here; the adapters execute only when the DAO methods below call insert, insertAndReturnId,
  // handle or handleMultiple on them.
  public IconDao_Impl(@NonNull final RoomDatabase __db) {
    // Kept in a field because every query method below reads through __db and every write method
    // opens and ends its transaction on it; it is the same instance each adapter receives.
    this.__db = __db;
    // Replace-on-conflict inserter. Its bind method and the ignore-on-conflict one below fill the
    // same 70-column list, so they must stay identical slot for slot.
    this.__insertionAdapterOfIconModel = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the placeholder list must stay in the same order and the same count,
        // 70 each, because binding is purely by position. The first placeholder is wrapped in
        // nullif(?, 0): a model whose id is 0 is written with a NULL id rather than 0, while any
        // other id, for example 42, is stored exactly as given. The read queries' id > 0 filters
        // pair with this.
        return "INSERT OR REPLACE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills slots 1 to 70 in the column order above: 1 id, 2 name, 3 style, 4 and 5 the
      // rotations, 6 updated_time, 7 wallpaper, 8 thumb_url, 9 server_id, 10 type, 11 and 12 the
      // zip fields, 13 to 35 background, 36 to 58 foreground, 59 to 62 ambient, 63 to 65 glossy
      // light, 66 to 70 overlay. Inserting or dropping one bind shifts every later value into the
      // wrong column, usually with no error at write time, so the SQL and this method must change
      // together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // Bound as the raw int; the nullif in the SQL, not Java code, decides whether 0 becomes
        // NULL.
        statement.bindLong(1, entity.getId());
        // The name may be null. Android's statement binding rejects a null string, so a null name
        // has to go through bindNull, storing SQL NULL, which every reader turns back into a null
        // name after its isNull check.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // style is an IconStyle in the model but an integer in the table. The shared
        // __iconConverters maps it with fromStyle here and the readers map it back with toStyle,
        // so both directions depend on that one converter class staying consistent.
        statement.bindLong(3, __iconConverters.fromStyle(entity.getStyle()));
        // The two rotation values are written with no null branch; every reader reads them back
        // with getInt into int locals.
        statement.bindLong(4, entity.getRotateHorizontally());
        statement.bindLong(5, entity.getRotateVertically());
        // updated_time is the first sort key of every list query, newest first, so the value the
        // caller stores here decides where the icon appears in getAll, getAllFlow, the offset
        // pages and the paging source.
        statement.bindLong(6, entity.getUpdatedTime());
        // wallpaper, thumb_url, icon_zip_url and icon_zip_name follow the same bindNull pattern as
        // name; together with name and the four color2 fields, these are exactly the columns the
        // readers test with isNull.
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
        // server_id is always bound as a number, with no null branch; getByServerId later matches
        // on it together with type = 'SERVER'.
        statement.bindLong(9, entity.getServerId());
        // Type is stored as its constant name through __Type_enumToString, so the text is exactly
        // 'SERVER' or 'LOCAL', and getByServerId compares against that literal. A constant the
        // helper has no case for throws IllegalArgumentException here, before the statement is
        // executed.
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
        // The nested parts are dereferenced with no null checks, so a model must carry a
        // Background, Foreground, AmbientLight, GlossyLight and Overlay, each with its own fill,
        // stroke and shadow objects where used. A null part throws NullPointerException while
        // binding, and this statement is not executed.
        final IconModel.Background _tmpBackground = entity.getBackground();
        statement.bindDouble(13, _tmpBackground.getScale());
        statement.bindDouble(14, _tmpBackground.getStrokeWidth());
        statement.bindDouble(15, _tmpBackground.getRadius());
        // Background shape is written by __Shape_enumToString as one of five names.
        statement.bindString(16, __Shape_enumToString(_tmpBackground.getShape()));
        statement.bindLong(17, _tmpBackground.getRotate());
        // Background fill occupies slots 18 to 21 as color1, color2, opacity and colorType; the
        // same four-slot pattern repeats for the background stroke, the foreground fill and the
        // foreground stroke.
        final IconModel.IconColor _tmpBackground_1 = _tmpBackground.getFill();
        statement.bindLong(18, _tmpBackground_1.getColor1());
        // color2 is the only nullable colour field. A null is stored as SQL NULL; otherwise the
        // Integer is unboxed and widened to long. Readers test isNull before reading it, so a null
        // survives the round trip instead of coming back as a number.
        if (_tmpBackground_1.getColor2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmpBackground_1.getColor2());
        }
        // Floats are widened to double for binding. Widening is exact, so 0.1f is stored as
        // 0.10000000149011612 and getFloat on read narrows it back to exactly 0.1f; no precision
        // is lost in either direction.
        statement.bindDouble(20, _tmpBackground_1.getOpacity());
        // colorType is stored by name, APP_COLOR or FIXED_COLOR, through the ColorType helper.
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
        // Background shadow fills slots 26 to 30. Its colour is an int bound through bindLong; a
        // negative int such as -16777216 is stored as that same negative number and getInt returns
        // it unchanged, so the sign survives.
        final IconModel.Shadow _tmpBackground_3 = _tmpBackground.getShadow();
        statement.bindDouble(26, _tmpBackground_3.getRadius());
        statement.bindDouble(27, _tmpBackground_3.getOffsetX());
        statement.bindDouble(28, _tmpBackground_3.getOffsetY());
        statement.bindLong(29, _tmpBackground_3.getColor());
        statement.bindDouble(30, _tmpBackground_3.getOpacity());
        // The inner shadow uses the same Shadow type and field order as the outer one, in slots 31
        // to 35; only the column prefix differs.
        final IconModel.Shadow _tmpBackground_4 = _tmpBackground.getInnerShadow();
        statement.bindDouble(31, _tmpBackground_4.getRadius());
        statement.bindDouble(32, _tmpBackground_4.getOffsetX());
        statement.bindDouble(33, _tmpBackground_4.getOffsetY());
        statement.bindLong(34, _tmpBackground_4.getColor());
        statement.bindDouble(35, _tmpBackground_4.getOpacity());
        // Foreground scalars occupy 36 to 41, then fill 42 to 45, stroke 46 to 49, shadow 50 to 54
        // and long shadow 55 to 58. The scalars come first here, whereas the Foreground
        // constructor used on read takes the colours and shadow first.
        final IconModel.Foreground _tmpForeground = entity.getForeground();
        statement.bindDouble(36, _tmpForeground.getStrokeWidth());
        statement.bindDouble(37, _tmpForeground.getOffsetX());
        statement.bindDouble(38, _tmpForeground.getOffsetY());
        statement.bindDouble(39, _tmpForeground.getScale());
        statement.bindLong(40, _tmpForeground.getRotate());
        // maxLetters is a plain int column; nothing in this class limits its range.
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
        // The long shadow has four fields, written to slots 55 to 58: a float radius, an int
        // angle, an int colour and a float opacity.
        final IconModel.LongShadow _tmpForeground_4 = _tmpForeground.getLongShadow();
        statement.bindDouble(55, _tmpForeground_4.getRadius());
        // angle and colour are ints bound with bindLong, while radius and opacity are floats bound
        // with bindDouble; readers use getInt and getFloat to match each type.
        statement.bindLong(56, _tmpForeground_4.getAngle());
        statement.bindLong(57, _tmpForeground_4.getColor());
        statement.bindDouble(58, _tmpForeground_4.getOpacity());
        // Ambient light: int angle, float radius, float intensity, and its type stored by name,
        // RADIO or LINEAR, in slot 62.
        final IconModel.AmbientLight _tmpAmbient = entity.getAmbient();
        statement.bindLong(59, _tmpAmbient.getAngle());
        statement.bindDouble(60, _tmpAmbient.getRadius());
        statement.bindDouble(61, _tmpAmbient.getIntensity());
        statement.bindString(62, __AmbientType_enumToString(_tmpAmbient.getType()));
        // Glossy light has no enum field, only angle, radius and intensity in slots 63 to 65.
        final IconModel.GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        statement.bindLong(63, _tmpGlossyLight.getAngle());
        statement.bindDouble(64, _tmpGlossyLight.getRadius());
        statement.bindDouble(65, _tmpGlossyLight.getIntensity());
        // Overlay starts with its texture name, one of T1 to T50, then scale, rotation, opacity
        // and colour in slots 67 to 70.
        final IconModel.Overlay _tmpOverlay = entity.getOverlay();
        statement.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        statement.bindDouble(67, _tmpOverlay.getScale());
        statement.bindLong(68, _tmpOverlay.getRotation());
        statement.bindDouble(69, _tmpOverlay.getOpacity());
        // Slot 70 is the last placeholder; the insert statement has exactly 70.
        statement.bindLong(70, _tmpOverlay.getColor());
      }
    };
    // Ignore-on-conflict inserter, used only by insertIfNotExist. Apart from the conflict clause
    // it is the same statement with the same binding as the replace adapter.
    this.__insertionAdapterOfIconModel_1 = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR IGNORE leaves an existing row with the same id untouched and skips the new
        // model without an error. Because nullif turns id 0 into NULL, a model with id 0 never
        // collides on id; a model with id 5, when row 5 already exists, changes nothing at all.
        return "INSERT OR IGNORE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Same slot layout as the replace adapter's bind. The two must be changed together, or the
      // two insert paths will store different column contents for the same model.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // Uses the same __iconConverters instance as the other two full-row writers, so style
        // encodes identically whichever insert path wrote the row.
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
        // The type text written here is what the 'SERVER' literal in getByServerId is matched
        // against.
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
        // From here on the background, foreground, lighting and overlay parts are flattened into
        // slots 13 to 70 exactly as in the replace adapter.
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
        // Final slot 70; with only the conflict clause differing, this statement has the same 70
        // placeholders as the replace insert.
        statement.bindLong(70, _tmpOverlay.getColor());
      }
    };
    // Delete adapter used by deleteIcon, with a single placeholder for the id.
    this.__deletionAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id alone; handle reports how many rows were removed, and deleteIcon discards
        // that count.
        return "DELETE FROM `icon_studio` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // Only the id is read from the model; a model with id 3 runs DELETE FROM `icon_studio`
        // WHERE `id` = 3. There is no nullif here, so an id of 0 is matched literally.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter used by update. Its SET list covers the same 70 columns in the same order as
    // the inserts, plus one more placeholder for the WHERE clause.
    this.__updateAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR REPLACE means that if the new values would break a uniqueness constraint held
        // by another row, SQLite deletes that other row and applies the update instead of failing.
        // id is set to the same value it is matched on, so for a model with id 12 the statement
        // reads SET `id` = 12, ... WHERE `id` = 12.
        return "UPDATE OR REPLACE `icon_studio` SET `id` = ?,`name` = ?,`style` = ?,`rotateHorizontally` = ?,`rotateVertically` = ?,`updated_time` = ?,`wallpaper` = ?,`thumb_url` = ?,`server_id` = ?,`type` = ?,`icon_zip_url` = ?,`icon_zip_name` = ?,`background_scale` = ?,`background_strokeWidth` = ?,`background_radius` = ?,`background_shape` = ?,`background_rotate` = ?,`background_fill_color1` = ?,`background_fill_color2` = ?,`background_fill_opacity` = ?,`background_fill_colorType` = ?,`background_stroke_color1` = ?,`background_stroke_color2` = ?,`background_stroke_opacity` = ?,`background_stroke_colorType` = ?,`background_shadow_radius` = ?,`background_shadow_offsetX` = ?,`background_shadow_offsetY` = ?,`background_shadow_color` = ?,`background_shadow_opacity` = ?,`background_inner_shadow_radius` = ?,`background_inner_shadow_offsetX` = ?,`background_inner_shadow_offsetY` = ?,`background_inner_shadow_color` = ?,`background_inner_shadow_opacity` = ?,`foreground_strokeWidth` = ?,`foreground_offsetX` = ?,`foreground_offsetY` = ?,`foreground_scale` = ?,`foreground_rotate` = ?,`foreground_maxLetters` = ?,`foreground_fill_color1` = ?,`foreground_fill_color2` = ?,`foreground_fill_opacity` = ?,`foreground_fill_colorType` = ?,`foreground_stroke_color1` = ?,`foreground_stroke_color2` = ?,`foreground_stroke_opacity` = ?,`foreground_stroke_colorType` = ?,`foreground_shadow_radius` = ?,`foreground_shadow_offsetX` = ?,`foreground_shadow_offsetY` = ?,`foreground_shadow_color` = ?,`foreground_shadow_opacity` = ?,`foreground_long_shadow_radius` = ?,`foreground_long_shadow_angle` = ?,`foreground_long_shadow_color` = ?,`foreground_long_shadow_opacity` = ?,`ambient_angle` = ?,`ambient_radius` = ?,`ambient_intensity` = ?,`ambient_type` = ?,`glossy_light_angle` = ?,`glossy_light_radius` = ?,`glossy_light_intensity` = ?,`overlay_texture` = ?,`overlay_scale` = ?,`overlay_rotation` = ?,`overlay_opacity` = ?,`overlay_color` = ? WHERE `id` = ?";
      }

      // Binds slots 1 to 70 exactly as the inserters do, then slot 71 for the WHERE key. Keeping
      // the first 70 aligned with the inserts matters because the SET list names the columns in
      // the same order.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final IconModel entity) {
        // Slot 1 sets id. There is no nullif here, so the value is written as is; since the WHERE
        // key is the same id, the row keeps its key.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // Style goes through the shared converter, so an updated row reads back through toStyle
        // the same way an inserted one does.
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
        // The nested parts are flattened in the same order as in both insert statements, starting
        // at slot 13.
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
        // Slot 70 closes the SET list.
        statement.bindLong(70, _tmpOverlay.getColor());
        // Slot 71 is the WHERE key. It comes from getId just like slot 1, so for a model with id
        // 12 both slots hold 12 and only that row is touched.
        statement.bindLong(71, entity.getId());
      }
    };
  }

  // Writes an AmbientType as text. Each case returns a hardcoded string equal to the constant's
  // name, and the reader below accepts exactly those strings, so the two methods must change
  // together.
  private String __AmbientType_enumToString(@NonNull final IconModel.AmbientType _value) {
    switch (_value) {
      case RADIO: return "RADIO";
      case LINEAR: return "LINEAR";
      // Reached only for a constant with no case above; the write then aborts with
      // IllegalArgumentException rather than storing unknown text.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of the method above: 'RADIO' or 'LINEAR' back to the constant. Matching is exact and
  // case-sensitive, so 'radio' throws IllegalArgumentException, and a NULL column read as a null
  // String makes the switch itself throw NullPointerException. Either exception escapes the reader
  // and fails the whole query, not just that row.
  private IconModel.AmbientType __AmbientType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "RADIO": return IconModel.AmbientType.RADIO;
      case "LINEAR": return IconModel.AmbientType.LINEAR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes ColorType as 'APP_COLOR' or 'FIXED_COLOR'; it serves four columns, the fill and stroke
  // colour types of both background and foreground.
  private String __ColorType_enumToString(@NonNull final IconModel.ColorType _value) {
    switch (_value) {
      case APP_COLOR: return "APP_COLOR";
      case FIXED_COLOR: return "FIXED_COLOR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads those four colorType columns back. Any other text, including different case or
  // surrounding spaces, throws IllegalArgumentException and fails the entire read in which it
  // occurs.
  private IconModel.ColorType __ColorType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "APP_COLOR": return IconModel.ColorType.APP_COLOR;
      case "FIXED_COLOR": return IconModel.ColorType.FIXED_COLOR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes the background shape as one of five names: IOS, SAMSUNG, OVAL, ROUND_SQUARE or SQUARE.
  private String __Shape_enumToString(@NonNull final IconModel.Shape _value) {
    switch (_value) {
      case IOS: return "IOS";
      case SAMSUNG: return "SAMSUNG";
      case OVAL: return "OVAL";
      case ROUND_SQUARE: return "ROUND_SQUARE";
      case SQUARE: return "SQUARE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps background_shape text back to one of the five Shape constants. Unknown text throws, so a
  // single bad row makes getAll, a Flow emission or a page load fail as a whole.
  private IconModel.Shape __Shape_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "IOS": return IconModel.Shape.IOS;
      case "SAMSUNG": return IconModel.Shape.SAMSUNG;
      case "OVAL": return IconModel.Shape.OVAL;
      case "ROUND_SQUARE": return IconModel.Shape.ROUND_SQUARE;
      case "SQUARE": return IconModel.Shape.SQUARE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Texture has 50 constants, T1 to T50, each stored as its own name in overlay_texture. A
  // constant added to the enum needs a matching case here and in the reader below, or writing a
  // model that uses it throws.
  private String __Texture_enumToString(@NonNull final IconModel.Texture _value) {
    switch (_value) {
      case T1: return "T1";
      case T2: return "T2";
      case T3: return "T3";
      case T4: return "T4";
      case T5: return "T5";
      case T6: return "T6";
      case T7: return "T7";
      case T8: return "T8";
      case T9: return "T9";
      case T10: return "T10";
      case T11: return "T11";
      case T12: return "T12";
      case T13: return "T13";
      case T14: return "T14";
      case T15: return "T15";
      case T16: return "T16";
      case T17: return "T17";
      case T18: return "T18";
      case T19: return "T19";
      case T20: return "T20";
      case T21: return "T21";
      case T22: return "T22";
      case T23: return "T23";
      case T24: return "T24";
      case T25: return "T25";
      case T26: return "T26";
      case T27: return "T27";
      case T28: return "T28";
      case T29: return "T29";
      case T30: return "T30";
      case T31: return "T31";
      case T32: return "T32";
      case T33: return "T33";
      case T34: return "T34";
      case T35: return "T35";
      case T36: return "T36";
      case T37: return "T37";
      case T38: return "T38";
      case T39: return "T39";
      case T40: return "T40";
      case T41: return "T41";
      case T42: return "T42";
      case T43: return "T43";
      case T44: return "T44";
      case T45: return "T45";
      case T46: return "T46";
      case T47: return "T47";
      case T48: return "T48";
      case T49: return "T49";
      case T50: return "T50";
      // Reached only for a Texture constant missing from the fifty cases above.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Exact string match back to the Texture constant: 'T7' yields T7, while 'T51' or 't7' throws
  // IllegalArgumentException.
  private IconModel.Texture __Texture_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "T1": return IconModel.Texture.T1;
      case "T2": return IconModel.Texture.T2;
      case "T3": return IconModel.Texture.T3;
      case "T4": return IconModel.Texture.T4;
      case "T5": return IconModel.Texture.T5;
      case "T6": return IconModel.Texture.T6;
      case "T7": return IconModel.Texture.T7;
      case "T8": return IconModel.Texture.T8;
      case "T9": return IconModel.Texture.T9;
      case "T10": return IconModel.Texture.T10;
      case "T11": return IconModel.Texture.T11;
      case "T12": return IconModel.Texture.T12;
      case "T13": return IconModel.Texture.T13;
      case "T14": return IconModel.Texture.T14;
      case "T15": return IconModel.Texture.T15;
      case "T16": return IconModel.Texture.T16;
      case "T17": return IconModel.Texture.T17;
      case "T18": return IconModel.Texture.T18;
      case "T19": return IconModel.Texture.T19;
      case "T20": return IconModel.Texture.T20;
      case "T21": return IconModel.Texture.T21;
      case "T22": return IconModel.Texture.T22;
      case "T23": return IconModel.Texture.T23;
      case "T24": return IconModel.Texture.T24;
      case "T25": return IconModel.Texture.T25;
      case "T26": return IconModel.Texture.T26;
      case "T27": return IconModel.Texture.T27;
      case "T28": return IconModel.Texture.T28;
      case "T29": return IconModel.Texture.T29;
      case "T30": return IconModel.Texture.T30;
      case "T31": return IconModel.Texture.T31;
      case "T32": return IconModel.Texture.T32;
      case "T33": return IconModel.Texture.T33;
      case "T34": return IconModel.Texture.T34;
      case "T35": return IconModel.Texture.T35;
      case "T36": return IconModel.Texture.T36;
      case "T37": return IconModel.Texture.T37;
      case "T38": return IconModel.Texture.T38;
      case "T39": return IconModel.Texture.T39;
      case "T40": return IconModel.Texture.T40;
      case "T41": return IconModel.Texture.T41;
      case "T42": return IconModel.Texture.T42;
      case "T43": return IconModel.Texture.T43;
      case "T44": return IconModel.Texture.T44;
      case "T45": return IconModel.Texture.T45;
      case "T46": return IconModel.Texture.T46;
      case "T47": return IconModel.Texture.T47;
      case "T48": return IconModel.Texture.T48;
      case "T49": return IconModel.Texture.T49;
      case "T50": return IconModel.Texture.T50;
      // Unknown texture text aborts the read, as with the other string-to-enum helpers.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes Type as 'SERVER' or 'LOCAL'. The 'SERVER' string here must match the literal inside
  // getByServerId's SQL, which compares against the stored text directly rather than through this
  // helper.
  private String __Type_enumToString(@NonNull final IconModel.Type _value) {
    switch (_value) {
      case SERVER: return "SERVER";
      case LOCAL: return "LOCAL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads the type column back; only the two exact names are accepted, anything else throws.
  private IconModel.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "SERVER": return IconModel.Type.SERVER;
      case "LOCAL": return IconModel.Type.LOCAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Returns an empty list, so the database is not asked to supply any converter instance for this
  // DAO; the IconConverters it uses is created directly in its own field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Counts rows with a positive id whose name equals the argument. Example: rows with ids 4, 9 and
  // 0, all named 'Blue', give 2, because id 0 fails id > 0. The count reaches the caller as an
  // Integer through the continuation.
  @Override
  public Object countIconByName(final String name, final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = ?";
    // acquire takes a pooled query object sized for one argument; it is released exactly once, in
    // the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as NULL. In SQL, name = NULL is never true, so countIconByName(null)
    // returns 0 even when rows with a NULL name exist.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel it.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: execute does not wrap this read in a transaction. The value the Callable returns
    // resumes the suspended caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate with no GROUP BY returns exactly one row, so moveToFirst succeeds here;
          // the null branches cover a NULL value or an empty cursor and would yield null rather
          // than 0.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both steps run even if reading throws, so the cursor is never left open and the pooled
          // statement always goes back.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes the one row whose id equals the icon's id, inside its own transaction. The count of
  // removed rows is dropped, so deleting an icon that no longer exists completes normally.
  @Override
  public Object deleteIcon(final IconModel icon, final Continuation<? super Unit> $completion) {
    // true tells execute this is a transactional write; the Callable still begins and ends the
    // transaction itself.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, mark successful, end: if handle throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfIconModel.handle(icon);
          // Only after this call does endTransaction commit; Unit.INSTANCE is the value a Kotlin
          // Unit-returning suspend function expects.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes every row whose id appears in ids, using a statement built for exactly this list size
  // on each call.
  @Override
  public Object deleteIcons(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL cannot be fixed in advance because an IN list needs one placeholder per element;
        // for ids [4, 8, 15] the final text is DELETE FROM icon_studio WHERE id in (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM icon_studio WHERE id in (");
        // The size read here sets the placeholder count, and the loop below must bind the same
        // number of values, so ids must not change between these two steps.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled and bound before the transaction opens; only execution happens inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds positions 1 to n in list order. Duplicate ids are harmless: [3, 3, 5] deletes rows
        // 3 and 5.
        for (Integer _item : ids) {
          // A null element is bound as NULL, and id IN (NULL) never matches, so null entries
          // delete nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // One statement removes all matching rows at once; ids with no row are skipped without
          // error, and the affected-row count it returns is discarded.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending form of the full list: all rows with id > 0, newest updated_time first, each
  // rebuilt into an IconModel. The same query and row mapping recur in getAllBlocking, getAllFlow
  // and getAllPaging.
  @Nullable
  @Override
  public Object getAll(@NonNull final Continuation<? super List<IconModel>> $completion) {
    // id DESC breaks ties between equal updated_time values so the order is fully determined; rows
    // with id 0 or below never appear.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // No arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs without a transaction; the list the Callable returns becomes the result of the
    // suspend call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      @NonNull
      public List<IconModel> call() throws Exception {
        // false: the cursor is not copied into memory first; it is read row by row in the loop
        // below while still open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up by name once, before the loop, and rows are then read
          // by position. A missing column throws here, before any row is built, and SELECT * with
          // lookup by name means the table's physical column order does not matter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfBackgroundFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfBackgroundFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfBackgroundFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfBackgroundFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfBackgroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfForegroundFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfForegroundFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfForegroundFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfForegroundFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfForegroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAmbientAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfAmbientRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfAmbientIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfAmbientType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          // Sized to the row count so the list never grows during the loop; an empty table yields
          // an empty list, never null.
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once and does not
          // run at all for an empty result.
          while (_cursor.moveToNext()) {
            final IconModel _item;
            final int _tmpId;
            // The IconModel constructor takes its arguments in a different order from the columns,
            // so each local here is matched to its parameter by name, not by position.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconStyle _tmpStyle;
            final int _tmp;
            // The stored integer goes through toStyle on the shared converter, the inverse of the
            // fromStyle used when writing.
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            _tmpStyle = __iconConverters.toStyle(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.Type _tmpType;
            final String _tmp_1;
            // type is read with no isNull check, so its text goes straight to __Type_stringToEnum,
            // which throws for NULL or unknown text and aborts the whole list.
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            // Background scalars are read first and held in locals until the nested fill, stroke
            // and shadows exist, because the Background constructor takes all of them at once.
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfBackgroundScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfBackgroundRadius);
            final IconModel.Shape _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundShape);
            _tmpShape = __Shape_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfBackgroundRotate);
            final IconModel.IconColor _tmpFill;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfBackgroundFillColor1);
            final Integer _tmpColor2;
            // color2 is the nullable colour: the isNull test keeps SQL NULL as a null Integer
            // instead of the 0 a plain getInt would return.
            if (_cursor.isNull(_cursorIndexOfBackgroundFillColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfBackgroundFillColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfBackgroundFillOpacity);
            final IconModel.ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundFillColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            // IconColor takes color1, color2, opacity and colorType in that order; the background
            // stroke and both foreground colours are built the same way.
            _tmpFill = new IconModel.IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconModel.IconColor _tmpStroke;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfBackgroundStrokeOpacity);
            final IconModel.ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfBackgroundStrokeColorType);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStroke = new IconModel.IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final IconModel.Shadow _tmpShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfBackgroundShadowColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
            _tmpShadow = new IconModel.Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final IconModel.Shadow _tmpInnerShadow;
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
            _tmpInnerShadow = new IconModel.Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final IconModel.Background _tmpBackground;
            // Background constructor order is fill, stroke, shadow, inner shadow, scale, stroke
            // width, radius, shape, rotate, unlike the column order, where the scalars come first.
            _tmpBackground = new IconModel.Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final IconModel.Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetX);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetY);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfForegroundScale);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfForegroundRotate);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfForegroundMaxLetters);
            final IconModel.IconColor _tmpFill_1;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfForegroundFillColor1);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfForegroundFillColor2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfForegroundFillColor2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfForegroundFillOpacity);
            final IconModel.ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfForegroundFillColorType);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpFill_1 = new IconModel.IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconModel.IconColor _tmpStroke_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfForegroundStrokeOpacity);
            final IconModel.ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfForegroundStrokeColorType);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStroke_1 = new IconModel.IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final IconModel.Shadow _tmpShadow_1;
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfForegroundShadowColor);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
            _tmpShadow_1 = new IconModel.Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final IconModel.LongShadow _tmpLongShadow;
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
            _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            // Foreground takes fill, stroke and shadow, then stroke width, offsets, scale, rotate
            // and maxLetters, and the long shadow last, although the long shadow was read right
            // after the shadow.
            _tmpForeground = new IconModel.Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final IconModel.AmbientLight _tmpAmbientLight;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAmbientAngle);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfAmbientRadius);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfAmbientIntensity);
            final IconModel.AmbientType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAmbientType);
            _tmpType_1 = __AmbientType_stringToEnum(_tmp_7);
            _tmpAmbientLight = new IconModel.AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
            final IconModel.GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfGlossyLightAngle);
            final float _tmpRadius_6;
            _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfGlossyLightRadius);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
            _tmpGlossyLight = new IconModel.GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
            final IconModel.Overlay _tmpOverlay;
            final IconModel.Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfOverlayTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfOverlayScale);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfOverlayRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOverlayOpacity);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfOverlayColor);
            _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // IconModel's arguments interleave parts and scalars: updated time sits between glossy
            // light and overlay, and server id, type and the zip fields come last. Swapping two
            // arguments of the same type, such as the wallpaper and thumb URL strings, would still
            // compile, so keep the local names lined up.
            _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs even if a row fails to convert, so the cursor closes and the pooled statement
          // returns in every case.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /*
   * Reads every icon row with a positive id from the icon_studio table, most recently
   * updated first, and turns each row into an IconModel.
   */
  @Override
  public List<IconModel> getAllBlocking() {
    // Same SQL as getAll, but run directly on the caller's thread and returned as a plain List.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when the calling thread is inside a suspending Room transaction, instead of
    // running this blocking read there; otherwise it has no effect.
    __db.assertNotSuspendingTransaction();
    // No transaction and no cancellation: the query runs at once and the method returns only after
    // every row has been converted.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
      final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
      final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
      // Index variable names here are shorter than in getAll; what ties each one to a column is
      // the string in its lookup, so _cursorIndexOfColor1 reads background_fill_color1.
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
      final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
      final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
      final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
      final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
      final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
      final int _cursorIndexOfStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
      final int _cursorIndexOfStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
      final int _cursorIndexOfStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
      final int _cursorIndexOfStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
      final int _cursorIndexOfShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
      final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
      final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
      final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
      final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
      final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
      final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
      final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
      final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
      final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
      final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
      final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
      final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
      final int _cursorIndexOfStrokeColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
      final int _cursorIndexOfStrokeColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
      final int _cursorIndexOfStrokeOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
      final int _cursorIndexOfStrokeColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
      final int _cursorIndexOfShadowRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
      final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
      final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
      final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
      final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
      final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
      final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
      final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
      final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
      final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
      final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
      final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
      final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
      final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
      final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
      final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
      final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
      final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
      // The list is presized from the cursor count and filled in query order, so element 0 is the
      // most recently updated icon.
      final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IconModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final IconStyle _tmpStyle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStyle);
        // toStyle receives whatever integer is stored; any range handling is up to IconConverters.
        _tmpStyle = __iconConverters.toStyle(_tmp);
        final int _tmpRotateHorizontally;
        _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
        final int _tmpRotateVertically;
        _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpWallpaper;
        if (_cursor.isNull(_cursorIndexOfWallpaper)) {
          _tmpWallpaper = null;
        } else {
          _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        final IconModel.Type _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        _tmpType = __Type_stringToEnum(_tmp_1);
        final String _tmpIconZipUrl;
        if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
          _tmpIconZipUrl = null;
        } else {
          _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
        }
        final String _tmpIconZipName;
        if (_cursor.isNull(_cursorIndexOfIconZipName)) {
          _tmpIconZipName = null;
        } else {
          _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
        }
        final float _tmpScale;
        _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
        final float _tmpStrokeWidth;
        _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        final IconModel.Shape _tmpShape;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfShape);
        _tmpShape = __Shape_stringToEnum(_tmp_2);
        final int _tmpRotate;
        _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
        final int _tmpColor1;
        _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
        final Integer _tmpColor2;
        if (_cursor.isNull(_cursorIndexOfColor2)) {
          _tmpColor2 = null;
        } else {
          _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
        }
        final float _tmpOpacity;
        _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
        final IconModel.ColorType _tmpColorType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
        _tmpColorType = __ColorType_stringToEnum(_tmp_3);
        final IconModel.IconColor _tmpFill;
        _tmpFill = new IconModel.IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
        final int _tmpColor1_1;
        _tmpColor1_1 = _cursor.getInt(_cursorIndexOfStrokeColor1);
        final Integer _tmpColor2_1;
        if (_cursor.isNull(_cursorIndexOfStrokeColor2)) {
          _tmpColor2_1 = null;
        } else {
          _tmpColor2_1 = _cursor.getInt(_cursorIndexOfStrokeColor2);
        }
        final float _tmpOpacity_1;
        _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfStrokeOpacity);
        final IconModel.ColorType _tmpColorType_1;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfStrokeColorType);
        _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
        final IconModel.IconColor _tmpStroke;
        _tmpStroke = new IconModel.IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
        final float _tmpRadius_1;
        _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfShadowRadius);
        final float _tmpOffsetX;
        _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
        final float _tmpOffsetY;
        _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final float _tmpOpacity_2;
        _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_1);
        final IconModel.Shadow _tmpShadow;
        _tmpShadow = new IconModel.Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
        final float _tmpRadius_2;
        _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_1);
        final float _tmpOffsetX_1;
        _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
        final float _tmpOffsetY_1;
        _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
        final int _tmpColor_1;
        _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
        final float _tmpOpacity_3;
        _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_2);
        final IconModel.Shadow _tmpInnerShadow;
        _tmpInnerShadow = new IconModel.Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
        final IconModel.Background _tmpBackground;
        // All four background sub-objects exist by this point, since the constructor takes them
        // together with the five scalars.
        _tmpBackground = new IconModel.Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
        final float _tmpStrokeWidth_1;
        _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
        final float _tmpOffsetX_2;
        _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
        final float _tmpOffsetY_2;
        _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
        final float _tmpScale_1;
        _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
        final int _tmpRotate_1;
        _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
        final int _tmpMaxLetters;
        _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
        final int _tmpColor1_2;
        _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_1);
        final Integer _tmpColor2_2;
        if (_cursor.isNull(_cursorIndexOfColor2_1)) {
          _tmpColor2_2 = null;
        } else {
          _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_1);
        }
        final float _tmpOpacity_4;
        _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_3);
        final IconModel.ColorType _tmpColorType_2;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfColorType_1);
        _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
        final IconModel.IconColor _tmpFill_1;
        _tmpFill_1 = new IconModel.IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
        final int _tmpColor1_3;
        _tmpColor1_3 = _cursor.getInt(_cursorIndexOfStrokeColor1_1);
        final Integer _tmpColor2_3;
        if (_cursor.isNull(_cursorIndexOfStrokeColor2_1)) {
          _tmpColor2_3 = null;
        } else {
          _tmpColor2_3 = _cursor.getInt(_cursorIndexOfStrokeColor2_1);
        }
        final float _tmpOpacity_5;
        _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfStrokeOpacity_1);
        final IconModel.ColorType _tmpColorType_3;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfStrokeColorType_1);
        _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
        final IconModel.IconColor _tmpStroke_1;
        _tmpStroke_1 = new IconModel.IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
        final float _tmpRadius_3;
        _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfShadowRadius_1);
        final float _tmpOffsetX_3;
        _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
        final float _tmpOffsetY_3;
        _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
        final int _tmpColor_2;
        _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
        final float _tmpOpacity_6;
        _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_4);
        final IconModel.Shadow _tmpShadow_1;
        _tmpShadow_1 = new IconModel.Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
        final float _tmpRadius_4;
        _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_2);
        final int _tmpAngle;
        _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
        final int _tmpColor_3;
        _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
        final float _tmpOpacity_7;
        _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_5);
        final IconModel.LongShadow _tmpLongShadow;
        _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
        final IconModel.Foreground _tmpForeground;
        // The foreground is built only after its long shadow, which is its last constructor
        // argument.
        _tmpForeground = new IconModel.Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
        final int _tmpAngle_1;
        _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
        final float _tmpRadius_5;
        _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_3);
        final float _tmpIntensity;
        _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
        final IconModel.AmbientType _tmpType_1;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
        _tmpType_1 = __AmbientType_stringToEnum(_tmp_7);
        final IconModel.AmbientLight _tmpAmbientLight;
        _tmpAmbientLight = new IconModel.AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
        final int _tmpAngle_2;
        _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
        final float _tmpRadius_6;
        _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_4);
        final float _tmpIntensity_1;
        _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
        final IconModel.GlossyLight _tmpGlossyLight;
        _tmpGlossyLight = new IconModel.GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
        final IconModel.Texture _tmpTexture;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
        _tmpTexture = __Texture_stringToEnum(_tmp_8);
        final float _tmpScale_2;
        _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
        final int _tmpRotation;
        _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
        final float _tmpOpacity_8;
        _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_6);
        final int _tmpColor_4;
        _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
        final IconModel.Overlay _tmpOverlay;
        _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
        // Every row gets a fresh IconModel; nothing is cached between calls, so two calls return
        // distinct objects for the same row.
        _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup also runs when conversion throws, for example on an unknown enum name.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of the full list: limit rows after skipping offset rows, in getAll's order.
  // Example: limit 20, offset 40 yields the 41st to 60th rows, fewer near the end, and an empty
  // list past the end.
  @Override
  public Object getAllByOffset(final int limit, final int offset,
      final Continuation<? super List<IconModel>> $completion) {
    // Offset paging needs a total order to be repeatable; the id DESC tie-break keeps rows with
    // equal updated_time in the same relative place between calls, as long as no rows are added or
    // removed in between.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit fills the first placeholder and offset the second, both as numbers. In SQLite a
    // negative LIMIT means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    // offset counts skipped rows, so offset 0 starts at the newest icon.
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction, so a write between two page calls can shift rows across page
    // boundaries.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      @Nullable
      public List<IconModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved again on each call; the page returns the same SELECT *
          // columns as the other readers.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfBackgroundColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfBackgroundColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfBackgroundColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfBackgroundColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfBackgroundStrokeColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfForegroundColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfForegroundColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfForegroundColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfForegroundColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfForegroundStrokeColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAmbientLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfAmbientLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfAmbientLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfAmbientLightType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IconModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconStyle _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            _tmpStyle = __iconConverters.toStyle(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final Type _tmpType;
            // Here the enum text is passed straight into the helper with no intermediate local;
            // behaviour is the same as in the other readers, including the exception for NULL or
            // unknown text.
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpBackgroundScale;
            _tmpBackgroundScale = _cursor.getFloat(_cursorIndexOfBackgroundScale);
            final float _tmpBackgroundStrokeWidth;
            _tmpBackgroundStrokeWidth = _cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
            final float _tmpBackgroundRadius;
            _tmpBackgroundRadius = _cursor.getFloat(_cursorIndexOfBackgroundRadius);
            final Shape _tmpBackgroundShape;
            _tmpBackgroundShape = __Shape_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundShape));
            final int _tmpBackgroundRotate;
            _tmpBackgroundRotate = _cursor.getInt(_cursorIndexOfBackgroundRotate);
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfBackgroundColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfBackgroundColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfBackgroundColorOpacity);
            final ColorType _tmpColorType;
            _tmpColorType = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundColorType));
            final IconColor _tmpColor;
            // IconColor, Shadow, Background and the other short names are the IconModel nested
            // types brought in by the imports, the same classes the other readers spell out in
            // full.
            _tmpColor = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfBackgroundStrokeColorOpacity);
            final ColorType _tmpColorType_1;
            _tmpColorType_1 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundStrokeColorType));
            final IconColor _tmpStrokeColor;
            _tmpStrokeColor = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfBackgroundShadowColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
            final Shadow _tmpShadow;
            _tmpShadow = new Shadow(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor_1,_tmpOpacity_2);
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
            final Shadow _tmpInnerShadow;
            _tmpInnerShadow = new Shadow(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_2,_tmpOpacity_3);
            final Background _tmpBackground;
            // Background is assembled from the two colours and two shadows built just above plus
            // the five background scalars read at the start of the row.
            _tmpBackground = new Background(_tmpColor,_tmpStrokeColor,_tmpShadow,_tmpInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetX);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetY);
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfForegroundScale);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfForegroundRotate);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfForegroundMaxLetters);
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfForegroundColor1);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfForegroundColor2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfForegroundColor2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfForegroundColorOpacity);
            final ColorType _tmpColorType_2;
            _tmpColorType_2 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfForegroundColorType));
            final IconColor _tmpColor_3;
            _tmpColor_3 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfForegroundStrokeColorOpacity);
            final ColorType _tmpColorType_3;
            _tmpColorType_3 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfForegroundStrokeColorType));
            final IconColor _tmpStrokeColor_1;
            _tmpStrokeColor_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfForegroundShadowColor);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
            final Shadow _tmpShadow_1;
            _tmpShadow_1 = new Shadow(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_4,_tmpOpacity_6);
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
            final int _tmpColor_5;
            _tmpColor_5 = _cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
            final LongShadow _tmpLongShadow;
            _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_5,_tmpOpacity_7);
            final Foreground _tmpForeground;
            // Foreground gets its long shadow last, after stroke width, offsets, scale, rotate and
            // maxLetters.
            _tmpForeground = new Foreground(_tmpColor_3,_tmpStrokeColor_1,_tmpShadow_1,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAmbientLightAngle);
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfAmbientLightRadius);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfAmbientLightIntensity);
            final AmbientType _tmpType_1;
            _tmpType_1 = __AmbientType_stringToEnum(_cursor.getString(_cursorIndexOfAmbientLightType));
            final AmbientLight _tmpAmbientLight;
            _tmpAmbientLight = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfGlossyLightAngle);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfGlossyLightRadius);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
            final GlossyLight _tmpGlossyLight;
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
            final Texture _tmpTexture;
            _tmpTexture = __Texture_stringToEnum(_cursor.getString(_cursorIndexOfOverlayTexture));
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfOverlayScale);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfOverlayRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOverlayOpacity);
            final int _tmpColor_6;
            _tmpColor_6 = _cursor.getInt(_cursorIndexOfOverlayColor);
            final Overlay _tmpOverlay;
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_6);
            // Built in query order and appended, so the returned page keeps the SQL ordering.
            _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Runs on success or failure, closing the cursor and returning the pooled two-argument
          // query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the full-list query when collected and again each time icon_studio is
  // changed through this database, emitting a fresh list every time.
  @Override
  public Flow<List<IconModel>> getAllFlow() {
    // Same SQL and ordering as getAll, so each emission matches what getAll would return at that
    // moment.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // Acquired once for the life of the Flow rather than per run; the Callable reuses it on every
    // re-query and releases it only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // true asks for each query to run in a transaction, and the table array names icon_studio as
    // the table whose changes trigger a new emission; writes to any other table do not re-run the
    // query.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"icon_studio"}, new Callable<List<IconModel>>() {
      @Override
      public List<IconModel> call() throws Exception {
        // The Callable also opens a transaction itself, so the query and the conversion of its
        // rows happen inside one transaction.
        __db.beginTransaction();
        try {
          // The same acquired statement is queried on every re-run; unlike the one-shot readers,
          // it is not released in the finally block.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
            final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
            final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
            final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
            final int _cursorIndexOfBgScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
            final int _cursorIndexOfBgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
            final int _cursorIndexOfBgRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
            final int _cursorIndexOfBgShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
            final int _cursorIndexOfBgRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
            final int _cursorIndexOfBgFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
            final int _cursorIndexOfBgFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
            final int _cursorIndexOfBgFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
            final int _cursorIndexOfBgFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
            final int _cursorIndexOfBgStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
            final int _cursorIndexOfBgStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
            final int _cursorIndexOfBgStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
            final int _cursorIndexOfBgStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
            final int _cursorIndexOfBgShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
            final int _cursorIndexOfBgShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
            final int _cursorIndexOfBgShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
            final int _cursorIndexOfBgShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
            final int _cursorIndexOfBgShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
            final int _cursorIndexOfBgInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
            final int _cursorIndexOfBgInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBgInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBgInnerShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
            final int _cursorIndexOfBgInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
            final int _cursorIndexOfFgStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
            final int _cursorIndexOfFgOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
            final int _cursorIndexOfFgOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
            final int _cursorIndexOfFgScale = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
            final int _cursorIndexOfFgRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
            final int _cursorIndexOfFgMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
            final int _cursorIndexOfFgFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
            final int _cursorIndexOfFgFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
            final int _cursorIndexOfFgFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
            final int _cursorIndexOfFgFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
            final int _cursorIndexOfFgStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
            final int _cursorIndexOfFgStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
            final int _cursorIndexOfFgStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
            final int _cursorIndexOfFgStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
            final int _cursorIndexOfFgShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
            final int _cursorIndexOfFgShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
            final int _cursorIndexOfFgShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
            final int _cursorIndexOfFgShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
            final int _cursorIndexOfFgShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
            final int _cursorIndexOfFgLongShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
            final int _cursorIndexOfFgLongShadowAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
            final int _cursorIndexOfFgLongShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
            final int _cursorIndexOfFgLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
            final int _cursorIndexOfAmbientType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
            final int _cursorIndexOfGlossyAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
            final int _cursorIndexOfGlossyRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
            final int _cursorIndexOfGlossyIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
            final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
            final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
            final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
            // A new list per emission; lists already emitted are not modified.
            final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final IconModel _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final IconStyle _tmpStyle;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfStyle);
              // The same converter instance serves every emission; it is not recreated per run.
              _tmpStyle = __iconConverters.toStyle(_tmp);
              final int _tmpRotateHorizontally;
              _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
              final int _tmpRotateVertically;
              _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
              final long _tmpUpdatedTime;
              _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
              final String _tmpWallpaper;
              if (_cursor.isNull(_cursorIndexOfWallpaper)) {
                _tmpWallpaper = null;
              } else {
                _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
              }
              final String _tmpThumbUrl;
              if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
                _tmpThumbUrl = null;
              } else {
                _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
              }
              final int _tmpServerId;
              _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
              final IconModel.Type _tmpType;
              _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final String _tmpIconZipUrl;
              if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
                _tmpIconZipUrl = null;
              } else {
                _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
              }
              final String _tmpIconZipName;
              if (_cursor.isNull(_cursorIndexOfIconZipName)) {
                _tmpIconZipName = null;
              } else {
                _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
              }
              final float _tmpScale;
              _tmpScale = _cursor.getFloat(_cursorIndexOfBgScale);
              final float _tmpStrokeWidth;
              _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfBgStrokeWidth);
              final float _tmpRadius;
              _tmpRadius = _cursor.getFloat(_cursorIndexOfBgRadius);
              final IconModel.Shape _tmpShape;
              _tmpShape = __Shape_stringToEnum(_cursor.getString(_cursorIndexOfBgShape));
              final int _tmpRotate;
              _tmpRotate = _cursor.getInt(_cursorIndexOfBgRotate);
              final int _tmpColor1;
              _tmpColor1 = _cursor.getInt(_cursorIndexOfBgFillColor1);
              final Integer _tmpColor2;
              if (_cursor.isNull(_cursorIndexOfBgFillColor2)) {
                _tmpColor2 = null;
              } else {
                _tmpColor2 = _cursor.getInt(_cursorIndexOfBgFillColor2);
              }
              final float _tmpOpacity;
              _tmpOpacity = _cursor.getFloat(_cursorIndexOfBgFillOpacity);
              final IconModel.ColorType _tmpColorType;
              _tmpColorType = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBgFillColorType));
              final IconModel.IconColor _tmpFill;
              _tmpFill = new IconModel.IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
              final int _tmpColor1_1;
              _tmpColor1_1 = _cursor.getInt(_cursorIndexOfBgStrokeColor1);
              final Integer _tmpColor2_1;
              if (_cursor.isNull(_cursorIndexOfBgStrokeColor2)) {
                _tmpColor2_1 = null;
              } else {
                _tmpColor2_1 = _cursor.getInt(_cursorIndexOfBgStrokeColor2);
              }
              final float _tmpOpacity_1;
              _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfBgStrokeOpacity);
              final IconModel.ColorType _tmpColorType_1;
              _tmpColorType_1 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBgStrokeColorType));
              final IconModel.IconColor _tmpStroke;
              _tmpStroke = new IconModel.IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
              final float _tmpRadius_1;
              _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfBgShadowRadius);
              final float _tmpOffsetX;
              _tmpOffsetX = _cursor.getFloat(_cursorIndexOfBgShadowOffsetX);
              final float _tmpOffsetY;
              _tmpOffsetY = _cursor.getFloat(_cursorIndexOfBgShadowOffsetY);
              final int _tmpColor;
              _tmpColor = _cursor.getInt(_cursorIndexOfBgShadowColor);
              final float _tmpOpacity_2;
              _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfBgShadowOpacity);
              final IconModel.Shadow _tmpShadow;
              _tmpShadow = new IconModel.Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
              final float _tmpRadius_2;
              _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfBgInnerShadowRadius);
              final float _tmpOffsetX_1;
              _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfBgInnerShadowOffsetX);
              final float _tmpOffsetY_1;
              _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfBgInnerShadowOffsetY);
              final int _tmpColor_1;
              _tmpColor_1 = _cursor.getInt(_cursorIndexOfBgInnerShadowColor);
              final float _tmpOpacity_3;
              _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfBgInnerShadowOpacity);
              final IconModel.Shadow _tmpInnerShadow;
              _tmpInnerShadow = new IconModel.Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
              final IconModel.Background _tmpBg;
              _tmpBg = new IconModel.Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
              final float _tmpStrokeWidth_1;
              _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfFgStrokeWidth);
              final float _tmpOffsetX_2;
              _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfFgOffsetX);
              final float _tmpOffsetY_2;
              _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfFgOffsetY);
              final float _tmpScale_1;
              _tmpScale_1 = _cursor.getFloat(_cursorIndexOfFgScale);
              final int _tmpRotate_1;
              _tmpRotate_1 = _cursor.getInt(_cursorIndexOfFgRotate);
              final int _tmpMaxLetters;
              _tmpMaxLetters = _cursor.getInt(_cursorIndexOfFgMaxLetters);
              final int _tmpColor1_2;
              _tmpColor1_2 = _cursor.getInt(_cursorIndexOfFgFillColor1);
              final Integer _tmpColor2_2;
              if (_cursor.isNull(_cursorIndexOfFgFillColor2)) {
                _tmpColor2_2 = null;
              } else {
                _tmpColor2_2 = _cursor.getInt(_cursorIndexOfFgFillColor2);
              }
              final float _tmpOpacity_4;
              _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfFgFillOpacity);
              final IconModel.ColorType _tmpColorType_2;
              _tmpColorType_2 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfFgFillColorType));
              final IconModel.IconColor _tmpFill_1;
              _tmpFill_1 = new IconModel.IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
              final int _tmpColor1_3;
              _tmpColor1_3 = _cursor.getInt(_cursorIndexOfFgStrokeColor1);
              final Integer _tmpColor2_3;
              if (_cursor.isNull(_cursorIndexOfFgStrokeColor2)) {
                _tmpColor2_3 = null;
              } else {
                _tmpColor2_3 = _cursor.getInt(_cursorIndexOfFgStrokeColor2);
              }
              final float _tmpOpacity_5;
              _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfFgStrokeOpacity);
              final IconModel.ColorType _tmpColorType_3;
              _tmpColorType_3 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfFgStrokeColorType));
              final IconModel.IconColor _tmpStroke_1;
              _tmpStroke_1 = new IconModel.IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
              final float _tmpRadius_3;
              _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfFgShadowRadius);
              final float _tmpOffsetX_3;
              _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfFgShadowOffsetX);
              final float _tmpOffsetY_3;
              _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfFgShadowOffsetY);
              final int _tmpColor_2;
              _tmpColor_2 = _cursor.getInt(_cursorIndexOfFgShadowColor);
              final float _tmpOpacity_6;
              _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfFgShadowOpacity);
              final IconModel.Shadow _tmpShadow_1;
              _tmpShadow_1 = new IconModel.Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
              final float _tmpRadius_4;
              _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfFgLongShadowRadius);
              final int _tmpAngle;
              _tmpAngle = _cursor.getInt(_cursorIndexOfFgLongShadowAngle);
              final int _tmpColor_3;
              _tmpColor_3 = _cursor.getInt(_cursorIndexOfFgLongShadowColor);
              final float _tmpOpacity_7;
              _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfFgLongShadowOpacity);
              final IconModel.LongShadow _tmpLongShadow;
              _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
              final IconModel.Foreground _tmpFg;
              _tmpFg = new IconModel.Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
              final int _tmpAngle_1;
              _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAmbientAngle);
              final float _tmpRadius_5;
              _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfAmbientRadius);
              final float _tmpIntensity;
              _tmpIntensity = _cursor.getFloat(_cursorIndexOfAmbientIntensity);
              final IconModel.AmbientType _tmpType_1;
              _tmpType_1 = __AmbientType_stringToEnum(_cursor.getString(_cursorIndexOfAmbientType));
              final IconModel.AmbientLight _tmpAmbient;
              _tmpAmbient = new IconModel.AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
              final int _tmpAngle_2;
              _tmpAngle_2 = _cursor.getInt(_cursorIndexOfGlossyAngle);
              final float _tmpRadius_6;
              _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfGlossyRadius);
              final float _tmpIntensity_1;
              _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfGlossyIntensity);
              final IconModel.GlossyLight _tmpGlossy;
              _tmpGlossy = new IconModel.GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
              final IconModel.Texture _tmpTexture;
              _tmpTexture = __Texture_stringToEnum(_cursor.getString(_cursorIndexOfTexture));
              final float _tmpScale_2;
              _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale);
              final int _tmpRotation;
              _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
              final float _tmpOpacity_8;
              _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity);
              final int _tmpColor_4;
              _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor);
              final IconModel.Overlay _tmpOverlay;
              _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
              _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBg,_tmpFg,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
              _result.add(_item);
            }
            // Marked successful only after every row converts. If any row throws, for instance on
            // unknown enum text, the transaction ends without success and the exception reaches
            // the Flow's collector.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement must stay acquired for later re-runs
            // of this Callable.
            _cursor.close();
          }
        } finally {
          // Always ends the transaction; it commits only if setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }

      // Releases the shared statement when this Callable is garbage collected, that is, once
      // nothing can run the query again; no earlier point knows that the last run has happened.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a paging source over the full list. LimitOffsetPagingSource adds LIMIT and OFFSET for
  // each page, invalidates itself when icon_studio changes, and calls convertRows to turn each
  // page's cursor into models.
  @Override
  public PagingSource<Integer, IconModel> getAllPaging() {
    // Same SQL as the other list readers, without LIMIT; the paging source applies paging itself.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // The acquired statement is handed to the paging source; this method does not release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the paging source which table to watch for changes.
    return new LimitOffsetPagingSource<IconModel>(_statement, __db, "icon_studio") {
      // Called for each loaded page with that page's cursor. It only reads rows; opening and
      // closing the cursor is left to the paging source, which is why there is no try/finally
      // here.
      @Override
      @NonNull
      protected List<IconModel> convertRows(@NonNull Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(cursor, "style");
        final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(cursor, "rotateHorizontally");
        final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(cursor, "rotateVertically");
        final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
        final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(cursor, "icon_zip_url");
        final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(cursor, "icon_zip_name");
        final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(cursor, "background_scale");
        final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(cursor, "background_strokeWidth");
        final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_radius");
        final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(cursor, "background_shape");
        final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(cursor, "background_rotate");
        final int _cursorIndexOfBackgroundFillColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_color1");
        final int _cursorIndexOfBackgroundFillColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_color2");
        final int _cursorIndexOfBackgroundFillOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_opacity");
        final int _cursorIndexOfBackgroundFillColorType = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_colorType");
        final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_color1");
        final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_color2");
        final int _cursorIndexOfBackgroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_opacity");
        final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_colorType");
        final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_radius");
        final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_offsetX");
        final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_offsetY");
        final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_color");
        final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_opacity");
        final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_radius");
        final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_offsetX");
        final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_offsetY");
        final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_color");
        final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_opacity");
        final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_strokeWidth");
        final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_offsetX");
        final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_offsetY");
        final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_scale");
        final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_rotate");
        final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_maxLetters");
        final int _cursorIndexOfForegroundFillColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_color1");
        final int _cursorIndexOfForegroundFillColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_color2");
        final int _cursorIndexOfForegroundFillOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_opacity");
        final int _cursorIndexOfForegroundFillColorType = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_colorType");
        final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_color1");
        final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_color2");
        final int _cursorIndexOfForegroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_opacity");
        final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_colorType");
        final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_radius");
        final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_offsetX");
        final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_offsetY");
        final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_color");
        final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_opacity");
        final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_radius");
        final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_angle");
        final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_color");
        final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_opacity");
        final int _cursorIndexOfAmbientAngle = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_angle");
        final int _cursorIndexOfAmbientRadius = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_radius");
        final int _cursorIndexOfAmbientIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_intensity");
        final int _cursorIndexOfAmbientType = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_type");
        final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_angle");
        final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_radius");
        final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_intensity");
        final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_texture");
        final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_scale");
        final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_rotation");
        final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_opacity");
        final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_color");
        // Presized to this page's row count, not the whole table.
        final List<IconModel> _result = new ArrayList<IconModel>(cursor.getCount());
        // Iterates only the rows of this page, in the query's order.
        while(cursor.moveToNext()) {
          final IconModel _item;
          final int _tmpId;
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final IconStyle _tmpStyle;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfStyle);
          // Style conversion uses the DAO's shared converter, so paged items decode style the same
          // way as every other read.
          _tmpStyle = __iconConverters.toStyle(_tmp);
          final int _tmpRotateHorizontally;
          _tmpRotateHorizontally = cursor.getInt(_cursorIndexOfRotateHorizontally);
          final int _tmpRotateVertically;
          _tmpRotateVertically = cursor.getInt(_cursorIndexOfRotateVertically);
          final long _tmpUpdatedTime;
          _tmpUpdatedTime = cursor.getLong(_cursorIndexOfUpdatedTime);
          final String _tmpWallpaper;
          if (cursor.isNull(_cursorIndexOfWallpaper)) {
            _tmpWallpaper = null;
          } else {
            _tmpWallpaper = cursor.getString(_cursorIndexOfWallpaper);
          }
          final String _tmpThumbUrl;
          if (cursor.isNull(_cursorIndexOfThumbUrl)) {
            _tmpThumbUrl = null;
          } else {
            _tmpThumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
          }
          final int _tmpServerId;
          _tmpServerId = cursor.getInt(_cursorIndexOfServerId);
          final Type _tmpType;
          final String _tmp_1;
          _tmp_1 = cursor.getString(_cursorIndexOfType);
          _tmpType = __Type_stringToEnum(_tmp_1);
          final String _tmpIconZipUrl;
          if (cursor.isNull(_cursorIndexOfIconZipUrl)) {
            _tmpIconZipUrl = null;
          } else {
            _tmpIconZipUrl = cursor.getString(_cursorIndexOfIconZipUrl);
          }
          final String _tmpIconZipName;
          if (cursor.isNull(_cursorIndexOfIconZipName)) {
            _tmpIconZipName = null;
          } else {
            _tmpIconZipName = cursor.getString(_cursorIndexOfIconZipName);
          }
          final float _tmpBackgroundScale;
          _tmpBackgroundScale = cursor.getFloat(_cursorIndexOfBackgroundScale);
          final float _tmpBackgroundStrokeWidth;
          _tmpBackgroundStrokeWidth = cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
          final float _tmpBackgroundRadius;
          _tmpBackgroundRadius = cursor.getFloat(_cursorIndexOfBackgroundRadius);
          final Shape _tmpBackgroundShape;
          final String _tmp_2;
          _tmp_2 = cursor.getString(_cursorIndexOfBackgroundShape);
          _tmpBackgroundShape = __Shape_stringToEnum(_tmp_2);
          final int _tmpBackgroundRotate;
          _tmpBackgroundRotate = cursor.getInt(_cursorIndexOfBackgroundRotate);
          final int _tmpBackgroundFillColor1;
          _tmpBackgroundFillColor1 = cursor.getInt(_cursorIndexOfBackgroundFillColor1);
          final Integer _tmpBackgroundFillColor2;
          if (cursor.isNull(_cursorIndexOfBackgroundFillColor2)) {
            _tmpBackgroundFillColor2 = null;
          } else {
            _tmpBackgroundFillColor2 = cursor.getInt(_cursorIndexOfBackgroundFillColor2);
          }
          final float _tmpBackgroundFillOpacity;
          _tmpBackgroundFillOpacity = cursor.getFloat(_cursorIndexOfBackgroundFillOpacity);
          final ColorType _tmpBackgroundFillColorType;
          final String _tmp_3;
          _tmp_3 = cursor.getString(_cursorIndexOfBackgroundFillColorType);
          _tmpBackgroundFillColorType = __ColorType_stringToEnum(_tmp_3);
          final IconColor _tmpBackgroundFillColor;
          // Locals here carry full part names, such as _tmpBackgroundFillColor, but build the same
          // IconColor, Shadow, Background and Foreground objects as the other readers.
          _tmpBackgroundFillColor = new IconColor(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
          final int _tmpBackgroundStrokeColor1;
          _tmpBackgroundStrokeColor1 = cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
          final Integer _tmpBackgroundStrokeColor2;
          if (cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
            _tmpBackgroundStrokeColor2 = null;
          } else {
            _tmpBackgroundStrokeColor2 = cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
          }
          final float _tmpBackgroundStrokeOpacity;
          _tmpBackgroundStrokeOpacity = cursor.getFloat(_cursorIndexOfBackgroundStrokeOpacity);
          final ColorType _tmpBackgroundStrokeColorType;
          final String _tmp_4;
          _tmp_4 = cursor.getString(_cursorIndexOfBackgroundStrokeColorType);
          _tmpBackgroundStrokeColorType = __ColorType_stringToEnum(_tmp_4);
          final IconColor _tmpBackgroundStrokeColor;
          _tmpBackgroundStrokeColor = new IconColor(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
          final float _tmpBackgroundShadowRadius;
          _tmpBackgroundShadowRadius = cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
          final float _tmpBackgroundShadowOffsetX;
          _tmpBackgroundShadowOffsetX = cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
          final float _tmpBackgroundShadowOffsetY;
          _tmpBackgroundShadowOffsetY = cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
          final int _tmpBackgroundShadowColor;
          _tmpBackgroundShadowColor = cursor.getInt(_cursorIndexOfBackgroundShadowColor);
          final float _tmpBackgroundShadowOpacity;
          _tmpBackgroundShadowOpacity = cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
          final Shadow _tmpBackgroundShadow;
          _tmpBackgroundShadow = new Shadow(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
          final float _tmpBackgroundInnerShadowRadius;
          _tmpBackgroundInnerShadowRadius = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
          final float _tmpBackgroundInnerShadowOffsetX;
          _tmpBackgroundInnerShadowOffsetX = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
          final float _tmpBackgroundInnerShadowOffsetY;
          _tmpBackgroundInnerShadowOffsetY = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
          final int _tmpBackgroundInnerShadowColor;
          _tmpBackgroundInnerShadowColor = cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
          final float _tmpBackgroundInnerShadowOpacity;
          _tmpBackgroundInnerShadowOpacity = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
          final Shadow _tmpBackgroundInnerShadow;
          _tmpBackgroundInnerShadow = new Shadow(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
          final Background _tmpBackground;
          _tmpBackground = new Background(_tmpBackgroundFillColor,_tmpBackgroundStrokeColor,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
          final float _tmpForegroundStrokeWidth;
          _tmpForegroundStrokeWidth = cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
          final float _tmpForegroundOffsetX;
          _tmpForegroundOffsetX = cursor.getFloat(_cursorIndexOfForegroundOffsetX);
          final float _tmpForegroundOffsetY;
          _tmpForegroundOffsetY = cursor.getFloat(_cursorIndexOfForegroundOffsetY);
          final float _tmpForegroundScale;
          _tmpForegroundScale = cursor.getFloat(_cursorIndexOfForegroundScale);
          final int _tmpForegroundRotate;
          _tmpForegroundRotate = cursor.getInt(_cursorIndexOfForegroundRotate);
          final int _tmpForegroundMaxLetters;
          _tmpForegroundMaxLetters = cursor.getInt(_cursorIndexOfForegroundMaxLetters);
          final int _tmpForegroundFillColor1;
          _tmpForegroundFillColor1 = cursor.getInt(_cursorIndexOfForegroundFillColor1);
          final Integer _tmpForegroundFillColor2;
          if (cursor.isNull(_cursorIndexOfForegroundFillColor2)) {
            _tmpForegroundFillColor2 = null;
          } else {
            _tmpForegroundFillColor2 = cursor.getInt(_cursorIndexOfForegroundFillColor2);
          }
          final float _tmpForegroundFillOpacity;
          _tmpForegroundFillOpacity = cursor.getFloat(_cursorIndexOfForegroundFillOpacity);
          final ColorType _tmpForegroundFillColorType;
          final String _tmp_5;
          _tmp_5 = cursor.getString(_cursorIndexOfForegroundFillColorType);
          _tmpForegroundFillColorType = __ColorType_stringToEnum(_tmp_5);
          final IconColor _tmpForegroundFillColor;
          _tmpForegroundFillColor = new IconColor(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
          final int _tmpForegroundStrokeColor1;
          _tmpForegroundStrokeColor1 = cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
          final Integer _tmpForegroundStrokeColor2;
          if (cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
            _tmpForegroundStrokeColor2 = null;
          } else {
            _tmpForegroundStrokeColor2 = cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
          }
          final float _tmpForegroundStrokeOpacity;
          _tmpForegroundStrokeOpacity = cursor.getFloat(_cursorIndexOfForegroundStrokeOpacity);
          final ColorType _tmpForegroundStrokeColorType;
          final String _tmp_6;
          _tmp_6 = cursor.getString(_cursorIndexOfForegroundStrokeColorType);
          _tmpForegroundStrokeColorType = __ColorType_stringToEnum(_tmp_6);
          final IconColor _tmpForegroundStrokeColor;
          _tmpForegroundStrokeColor = new IconColor(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
          final float _tmpForegroundShadowRadius;
          _tmpForegroundShadowRadius = cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
          final float _tmpForegroundShadowOffsetX;
          _tmpForegroundShadowOffsetX = cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
          final float _tmpForegroundShadowOffsetY;
          _tmpForegroundShadowOffsetY = cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
          final int _tmpForegroundShadowColor;
          _tmpForegroundShadowColor = cursor.getInt(_cursorIndexOfForegroundShadowColor);
          final float _tmpForegroundShadowOpacity;
          _tmpForegroundShadowOpacity = cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
          final Shadow _tmpForegroundShadow;
          _tmpForegroundShadow = new Shadow(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
          final float _tmpForegroundLongShadowRadius;
          _tmpForegroundLongShadowRadius = cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
          final int _tmpForegroundLongShadowAngle;
          _tmpForegroundLongShadowAngle = cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
          final int _tmpForegroundLongShadowColor;
          _tmpForegroundLongShadowColor = cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
          final float _tmpForegroundLongShadowOpacity;
          _tmpForegroundLongShadowOpacity = cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
          final LongShadow _tmpForegroundLongShadow;
          _tmpForegroundLongShadow = new LongShadow(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
          final Foreground _tmpForeground;
          _tmpForeground = new Foreground(_tmpForegroundFillColor,_tmpForegroundStrokeColor,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
          final int _tmpAmbientAngle;
          _tmpAmbientAngle = cursor.getInt(_cursorIndexOfAmbientAngle);
          final float _tmpAmbientRadius;
          _tmpAmbientRadius = cursor.getFloat(_cursorIndexOfAmbientRadius);
          final float _tmpAmbientIntensity;
          _tmpAmbientIntensity = cursor.getFloat(_cursorIndexOfAmbientIntensity);
          final AmbientType _tmpAmbientType;
          final String _tmp_7;
          _tmp_7 = cursor.getString(_cursorIndexOfAmbientType);
          _tmpAmbientType = __AmbientType_stringToEnum(_tmp_7);
          final AmbientLight _tmpAmbientLight;
          _tmpAmbientLight = new AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
          final int _tmpGlossyLightAngle;
          _tmpGlossyLightAngle = cursor.getInt(_cursorIndexOfGlossyLightAngle);
          final float _tmpGlossyLightRadius;
          _tmpGlossyLightRadius = cursor.getFloat(_cursorIndexOfGlossyLightRadius);
          final float _tmpGlossyLightIntensity;
          _tmpGlossyLightIntensity = cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
          final GlossyLight _tmpGlossyLight;
          _tmpGlossyLight = new GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
          final Texture _tmpOverlayTexture;
          final String _tmp_8;
          _tmp_8 = cursor.getString(_cursorIndexOfOverlayTexture);
          _tmpOverlayTexture = __Texture_stringToEnum(_tmp_8);
          final float _tmpOverlayScale;
          _tmpOverlayScale = cursor.getFloat(_cursorIndexOfOverlayScale);
          final int _tmpOverlayRotation;
          _tmpOverlayRotation = cursor.getInt(_cursorIndexOfOverlayRotation);
          final float _tmpOverlayOpacity;
          _tmpOverlayOpacity = cursor.getFloat(_cursorIndexOfOverlayOpacity);
          final int _tmpOverlayColor;
          _tmpOverlayColor = cursor.getInt(_cursorIndexOfOverlayColor);
          final Overlay _tmpOverlay;
          _tmpOverlay = new Overlay(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
          // Same IconModel argument order as the other readers.
          _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          _result.add(_item);
        }
        // An empty page returns an empty list; an exception from any row fails the whole page
        // load.
        return _result;
      }
    };
  }

  // Looks up the first icon of type SERVER with the given server id, or null if there is none.
  @Override
  public Object getByServerId(final int serverId, final Continuation<? super IconModel> $completion) {
    // The literal 'SERVER' must match the text __Type_enumToString stores for Type.SERVER; rows of
    // type LOCAL with the same server id are excluded. There is no ORDER BY and no id > 0 filter,
    // so if several SERVER rows share the server id, which comes first is left to SQLite.
    final String _sql = "SELECT * FROM icon_studio WHERE server_id = ? AND type = 'SERVER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // serverId is bound as a number into the one placeholder.
    _statement.bindLong(_argIndex, serverId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfRotate_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final IconModel _result;
          // moveToFirst reads at most one row; any further matches are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpStyle;
            // Here the stored integer is held in an int local named _tmpStyle and converted into
            // _tmpStyle_1, which is the value the IconModel receives.
            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
            final IconStyle _tmpStyle_1;
            _tmpStyle_1 = __iconConverters.toStyle(_tmpStyle);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumb;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumb = null;
            } else {
              _tmpThumb = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.Type _tmpType;
            // The type column is still decoded through the helper even though the query only
            // selects 'SERVER' rows.
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final IconModel.Shape _tmpShape;
            _tmpShape = __Shape_stringToEnum(_cursor.getString(_cursorIndexOfShape));
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            final IconModel.ColorType _tmpColorType;
            _tmpColorType = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType));
            final IconModel.IconColor _tmpFill;
            _tmpFill = new IconModel.IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfColor2_1)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
            final IconModel.ColorType _tmpColorType_1;
            _tmpColorType_1 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType_1));
            final IconModel.IconColor _tmpStroke;
            _tmpStroke = new IconModel.IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
            final IconModel.Shadow _tmpShadow;
            _tmpShadow = new IconModel.Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
            final IconModel.Shadow _tmpInnerShadow;
            _tmpInnerShadow = new IconModel.Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final IconModel.Background _tmpBackground;
            _tmpBackground = new IconModel.Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfColor2_2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
            final IconModel.ColorType _tmpColorType_2;
            _tmpColorType_2 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType_2));
            final IconModel.IconColor _tmpFill_1;
            _tmpFill_1 = new IconModel.IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfColor2_3)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
            final IconModel.ColorType _tmpColorType_3;
            _tmpColorType_3 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType_3));
            final IconModel.IconColor _tmpStroke_1;
            _tmpStroke_1 = new IconModel.IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
            final IconModel.Shadow _tmpShadow_1;
            _tmpShadow_1 = new IconModel.Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final float _tmpLength;
            _tmpLength = _cursor.getFloat(_cursorIndexOfLength);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            final IconModel.LongShadow _tmpLongShadow;
            _tmpLongShadow = new IconModel.LongShadow(_tmpLength,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            final IconModel.Foreground _tmpForeground;
            _tmpForeground = new IconModel.Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
            final IconModel.AmbientType _tmpType_1;
            _tmpType_1 = __AmbientType_stringToEnum(_cursor.getString(_cursorIndexOfType_1));
            final IconModel.AmbientLight _tmpAmbientLight;
            _tmpAmbientLight = new IconModel.AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
            final IconModel.GlossyLight _tmpGlossyLight;
            _tmpGlossyLight = new IconModel.GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
            final IconModel.Texture _tmpTexture;
            _tmpTexture = __Texture_stringToEnum(_cursor.getString(_cursorIndexOfTexture));
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
            final int _tmpRotate_2;
            _tmpRotate_2 = _cursor.getInt(_cursorIndexOfRotate_2);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
            final IconModel.Overlay _tmpOverlay;
            _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotate_2,_tmpOpacity_8,_tmpColor_4);
            // Only the first row's values are used; they become the single result.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle_1,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumb,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            // No SERVER row with that server id: the caller receives null.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs whether a row was found, missing, or failed to convert.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads the icon with exactly this id, or null. Unlike the list queries there is no id > 0
  // condition, so any stored id can be fetched.
  @Override
  public Object getIcon(final int id, final Continuation<? super IconModel> continuation) {
    // Only the first matching row is read.
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // For getIcon(25) the statement becomes SELECT * FROM icon_studio WHERE id = 25.
    _statement.bindLong(_argIndex, id);
    // Cancelling the calling coroutine reaches this signal through execute.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfBackgroundFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfBackgroundFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfBackgroundFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfBackgroundFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfBackgroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfForegroundFillColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfForegroundFillColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfForegroundFillOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfForegroundFillColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfForegroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAmbientAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfAmbientRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfAmbientIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfAmbientType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final IconModel _result;
          // Converts the row only when one exists; otherwise the else branch yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconStyle _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            _tmpStyle = __iconConverters.toStyle(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.Type _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            // Declared first and assigned after all its parts are read, so the background is built
            // in a single constructor call.
            final IconModel.Background _tmpBackground;
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfBackgroundScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfBackgroundRadius);
            final IconModel.Shape _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundShape);
            _tmpShape = __Shape_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfBackgroundRotate);
            final IconModel.IconColor _tmpColor;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfBackgroundFillColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfBackgroundFillColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfBackgroundFillColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfBackgroundFillOpacity);
            final IconModel.ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundFillColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            _tmpColor = new IconModel.IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconModel.IconColor _tmpStrokeColor;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfBackgroundStrokeOpacity);
            final IconModel.ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfBackgroundStrokeColorType);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStrokeColor = new IconModel.IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final IconModel.Shadow _tmpShadow;
            final float _tmpBlurRadius;
            _tmpBlurRadius = _cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfBackgroundShadowColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
            _tmpShadow = new IconModel.Shadow(_tmpBlurRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor_1,_tmpOpacity_2);
            final IconModel.Shadow _tmpInnerShadow;
            final float _tmpBlurRadius_1;
            _tmpBlurRadius_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
            _tmpInnerShadow = new IconModel.Shadow(_tmpBlurRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_2,_tmpOpacity_3);
            _tmpBackground = new IconModel.Background(_tmpColor,_tmpStrokeColor,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final IconModel.Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetX);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetY);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfForegroundScale);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfForegroundRotate);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfForegroundMaxLetters);
            final IconModel.IconColor _tmpColor_3;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfForegroundFillColor1);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfForegroundFillColor2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfForegroundFillColor2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfForegroundFillOpacity);
            final IconModel.ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfForegroundFillColorType);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpColor_3 = new IconModel.IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconModel.IconColor _tmpStrokeColor_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfForegroundStrokeOpacity);
            final IconModel.ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfForegroundStrokeColorType);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStrokeColor_1 = new IconModel.IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final IconModel.Shadow _tmpShadow_1;
            final float _tmpBlurRadius_2;
            _tmpBlurRadius_2 = _cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfForegroundShadowColor);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
            _tmpShadow_1 = new IconModel.Shadow(_tmpBlurRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_4,_tmpOpacity_6);
            final IconModel.LongShadow _tmpLongShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
            final int _tmpColor_5;
            _tmpColor_5 = _cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
            _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_1,_tmpAngle,_tmpColor_5,_tmpOpacity_7);
            _tmpForeground = new IconModel.Foreground(_tmpColor_3,_tmpStrokeColor_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final IconModel.AmbientLight _tmpAmbientLight;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAmbientAngle);
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfAmbientRadius);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfAmbientIntensity);
            final IconModel.AmbientType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfAmbientType);
            _tmpType_1 = __AmbientType_stringToEnum(_tmp_7);
            _tmpAmbientLight = new IconModel.AmbientLight(_tmpAngle_1,_tmpRadius_2,_tmpIntensity,_tmpType_1);
            final IconModel.GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfGlossyLightAngle);
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfGlossyLightRadius);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
            _tmpGlossyLight = new IconModel.GlossyLight(_tmpAngle_2,_tmpRadius_3,_tmpIntensity_1);
            final IconModel.Overlay _tmpOverlay;
            final IconModel.Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfOverlayTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfOverlayScale);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfOverlayRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOverlayOpacity);
            final int _tmpColor_6;
            _tmpColor_6 = _cursor.getInt(_cursorIndexOfOverlayColor);
            _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_6);
            // Same argument order as every other IconModel construction in this class.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            // A missing id gives null rather than an exception, so callers must handle null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releases the one-argument pooled query after the cursor is closed.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts rows with id > 0, the same set getAll returns, so it equals getAll's list size when
  // nothing changes in between.
  @Override
  public Object getIconPackCount(final Continuation<? super Integer> continuation) {
    // Unlike countIconByName there is no name condition; every row with a positive id counts.
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT always yields one row, so this branch is taken; null results only if that value
          // is NULL or the cursor is empty.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // The temporary is copied into _result so a single return serves both branches.
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Cleanup also runs if reading the count throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Blocking single-row lookup by id, run on the caller's thread inside a transaction; returns
  // null when no row has that id.
  @Override
  public IconModel getIconSync(int id) {
    // Same SQL as getIcon; only the threading and the transaction differ.
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Fails fast instead of blocking when the calling thread is inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps only this read. It commits on both the found and the not-found paths,
    // and ends without success if a conversion throws.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
        final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
        final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
        final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
        final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
        final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
        final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
        final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
        final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
        final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
        final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
        final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
        final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
        final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
        // The local names in this block do not reliably say which column they hold; the string in
        // each lookup decides it, and each index is used only for that one column below.
        final int _cursorIndexOfColor13 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
        final int _cursorIndexOfColor22 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
        final int _cursorIndexOfOpacity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
        final int _cursorIndexOfColorType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
        final int _cursorIndexOfRadius2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
        final int _cursorIndexOfOpacity3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
        final int _cursorIndexOfRadius3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
        final int _cursorIndexOfOffsetX2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
        final int _cursorIndexOfOffsetY2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
        final int _cursorIndexOfColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
        final int _cursorIndexOfOpacity4 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
        final int _cursorIndexOfStrokeWidth2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
        final int _cursorIndexOfOffsetX3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
        final int _cursorIndexOfOffsetY3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
        final int _cursorIndexOfScale2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
        final int _cursorIndexOfRotate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
        final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
        final int _cursorIndexOfColor12 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
        final int _cursorIndexOfColor23 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
        final int _cursorIndexOfOpacity5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
        final int _cursorIndexOfColorType3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
        final int _cursorIndexOfColor130 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
        final int _cursorIndexOfColor222 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
        final int _cursorIndexOfOpacity6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
        final int _cursorIndexOfColorType22 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
        final int _cursorIndexOfRadius22 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
        final int _cursorIndexOfOffsetX22 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
        final int _cursorIndexOfOffsetY22 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
        final int _cursorIndexOfColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
        final int _cursorIndexOfOpacity7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
        final int _cursorIndexOfRadius4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
        final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
        final int _cursorIndexOfColor5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
        final int _cursorIndexOfOpacity8 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
        final int _cursorIndexOfAngle2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
        final int _cursorIndexOfRadius5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
        final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
        final int _cursorIndexOfType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
        final int _cursorIndexOfAngle3 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
        final int _cursorIndexOfRadius6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
        final int _cursorIndexOfIntensity2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
        final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
        final int _cursorIndexOfScale3 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
        final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
        final int _cursorIndexOfOpacity9 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
        final int _cursorIndexOfColor6 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
        final IconModel _result;
        // Only the first row is read; the rest of the cursor is ignored.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final IconStyle _tmpStyle;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStyle);
          _tmpStyle = __iconConverters.toStyle(_tmp);
          final int _tmpRotateHorizontally;
          _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
          final int _tmpRotateVertically;
          _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
          final long _tmpUpdatedTime;
          _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
          final String _tmpWallpaper;
          if (_cursor.isNull(_cursorIndexOfWallpaper)) {
            _tmpWallpaper = null;
          } else {
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
          }
          final String _tmpThumbUrl;
          if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
            _tmpThumbUrl = null;
          } else {
            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
          }
          final int _tmpServerId;
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
          final IconModel.Type _tmpType;
          _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
          final String _tmpIconZipUrl;
          if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
            _tmpIconZipUrl = null;
          } else {
            _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
          }
          final String _tmpIconZipName;
          if (_cursor.isNull(_cursorIndexOfIconZipName)) {
            _tmpIconZipName = null;
          } else {
            _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
          }
          final Background _tmpBackground;
          final float _tmpScale;
          _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
          final float _tmpStrokeWidth;
          _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
          final float _tmpRadius;
          _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
          final Shape _tmpShape;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfShape);
          _tmpShape = __Shape_stringToEnum(_tmp_1);
          final int _tmpRotate;
          _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
          final IconColor _tmpFill;
          final int _tmpColor1;
          _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
          final Integer _tmpColor2;
          if (_cursor.isNull(_cursorIndexOfColor2)) {
            _tmpColor2 = null;
          } else {
            _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
          }
          final float _tmpOpacity;
          _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
          final ColorType _tmpColorType;
          // The colorType text goes straight into the helper; NULL or unknown text throws, and the
          // transaction then ends without success.
          _tmpColorType = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType));
          _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
          final IconColor _tmpStroke;
          final int _tmpColor1_1;
          _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor13);
          final Integer _tmpColor2_1;
          if (_cursor.isNull(_cursorIndexOfColor22)) {
            _tmpColor2_1 = null;
          } else {
            _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor22);
          }
          final float _tmpOpacity_1;
          _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity2);
          final ColorType _tmpColorType_1;
          _tmpColorType_1 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType2));
          _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
          final Shadow _tmpShadow;
          final float _tmpRadius_1;
          _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius2);
          final float _tmpOffsetX;
          _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
          final float _tmpOffsetY;
          _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
          final int _tmpColor;
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
          final float _tmpOpacity_2;
          _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity3);
          _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
          final Shadow _tmpInnerShadow;
          final float _tmpRadius_2;
          _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius3);
          final float _tmpOffsetX_1;
          _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX2);
          final float _tmpOffsetY_1;
          _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY2);
          final int _tmpColor_1;
          _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor3);
          final float _tmpOpacity_3;
          _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity4);
          _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
          _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
          final Foreground _tmpForeground;
          final float _tmpStrokeWidth_1;
          _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth2);
          final float _tmpOffsetX_2;
          _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX3);
          final float _tmpOffsetY_2;
          _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY3);
          final float _tmpScale_1;
          _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale2);
          final int _tmpRotate_1;
          _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate2);
          final int _tmpMaxLetters;
          _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
          final IconColor _tmpFill_1;
          final int _tmpColor1_2;
          _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor12);
          final Integer _tmpColor2_2;
          if (_cursor.isNull(_cursorIndexOfColor23)) {
            _tmpColor2_2 = null;
          } else {
            _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor23);
          }
          final float _tmpOpacity_4;
          _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity5);
          final ColorType _tmpColorType_2;
          _tmpColorType_2 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType3));
          _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
          final IconColor _tmpStroke_1;
          final int _tmpColor1_3;
          _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor130);
          final Integer _tmpColor2_3;
          if (_cursor.isNull(_cursorIndexOfColor222)) {
            _tmpColor2_3 = null;
          } else {
            _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor222);
          }
          final float _tmpOpacity_5;
          _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity6);
          final ColorType _tmpColorType_3;
          _tmpColorType_3 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfColorType22));
          _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
          final Shadow _tmpShadow_1;
          final float _tmpRadius_3;
          _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius22);
          final float _tmpOffsetX_3;
          _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX22);
          final float _tmpOffsetY_3;
          _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY22);
          final int _tmpColor_2;
          _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor4);
          final float _tmpOpacity_6;
          _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity7);
          _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
          final LongShadow _tmpLongShadow;
          final float _tmpRadius_4;
          _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius4);
          final int _tmpAngle;
          _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
          final int _tmpColor_3;
          _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor5);
          final float _tmpOpacity_7;
          _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity8);
          _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
          _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
          final AmbientLight _tmpAmbient;
          final int _tmpAngle_1;
          _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle2);
          final float _tmpRadius_5;
          _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius5);
          final float _tmpIntensity;
          _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
          final AmbientType _tmpType_1;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfType2);
          _tmpType_1 = __AmbientType_stringToEnum(_tmp_2);
          _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
          final GlossyLight _tmpGlossy;
          final int _tmpAngle_2;
          _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle3);
          final float _tmpRadius_6;
          _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius6);
          final float _tmpIntensity_1;
          _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity2);
          _tmpGlossy = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
          final Overlay _tmpOverlay;
          final Texture _tmpTexture;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfTexture);
          _tmpTexture = __Texture_stringToEnum(_tmp_3);
          final float _tmpScale_2;
          _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale3);
          final int _tmpRotation;
          _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
          final float _tmpOpacity_8;
          _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity9);
          final int _tmpColor_4;
          _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor6);
          _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
          // Constructed with the same argument order as the other readers.
          _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        } else {
          _result = null;
        }
        // Reached on both paths, so a missing row still commits the read transaction and returns
        // null.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Inner finally: closes the cursor and returns the pooled query before the outer finally
        // ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Always runs; commits only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  // Inserts or replaces each model in the list within one transaction.
  @Override
  public Object insert(final List<IconModel> models, final Continuation<? super Unit> continuation) {
    // Marked transactional for execute; the Callable also opens its own transaction, so the whole
    // list is one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Binds and runs the replace statement once per model, in list order. If one model
          // throws, for example on a null nested part, the success flag is never set and
          // endTransaction rolls back every model written before it. An empty list writes nothing.
          __insertionAdapterOfIconModel.insert(models);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking single insert that returns the rowid of the row it wrote.
  @Override
  public long insertBlocking(final IconModel model) {
    // Refuses to block from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the replace adapter, so an existing row with the same id is replaced. A model with id
      // 0 is written with a NULL id through nullif, and the returned long is the rowid of the row
      // just written.
      final long _result = __insertionAdapterOfIconModel.insertAndReturnId(model);
      // Committed before returning, so the id handed back names a row that is already stored.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Adds the model unless it conflicts with a stored row, in which case storage is left as it was;
  // the caller is not told which happened.
  @Override
  public Object insertIfNotExist(final IconModel model,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The ignore adapter: a conflicting model is skipped silently rather than replacing the
          // stored row. Nothing is returned, so the caller cannot tell whether a row was added.
          __insertionAdapterOfIconModel_1.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each model's row by id within one transaction.
  @Override
  public Object update(final List<IconModel> models, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the update once per model; the total count of changed rows is discarded. Models
          // whose id names no row are skipped without error, and if any update throws, every
          // update in this call rolls back.
          __updateAdapterOfIconModel.handleMultiple(models);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
