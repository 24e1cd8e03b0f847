package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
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
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the icon_studio table. Every method runs its work inside a database transaction,
 * and a row is split across many prefixed columns that are rebuilt here into the nested IconModel
 * parts.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  private final RoomDatabase __db;

  // Turns the stored int in the style column into an IconStyle on read.
  private final IconConverters __iconConverters = new IconConverters();

  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel;

  // A second insertion adapter. Only insertIfNotExist uses it, so that method differs from insert
  // only in this adapter's conflict handling.
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel_1;

  private final EntityDeletionOrUpdateAdapter<IconModel> __updateAdapterOfIconModel;

  // Blocking read of one icon by id. Returns null when no row matches, and reads only the first
  // row if several match.
  @Override
  public IconModel getIconSync(int id) {
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    // Takes one bind argument. It must be released in the inner finally, or the pooled statement
    // is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if called from inside a coroutine-based transaction, because this blocking call could
    // deadlock against it.
    __db.assertNotSuspendingTransaction();
    // The read runs in its own transaction so all the columns of the row come from one consistent
    // state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Indexes are found by column name and throw if a column is missing, so renaming a column
        // or embedded prefix without changing these strings fails at read time. Go by the quoted
        // names, not the variable names: for example _cursorIndexOfColor13 is
        // background_stroke_color1.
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
        // An empty cursor is not an error here; it falls through to a null result.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          // Only the text columns and the second colours are checked for NULL. Ints and floats are
          // read directly, so a NULL in those columns never becomes null in the model.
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
          // The enum columns go to their converters exactly as read, with no NULL check here. The
          // same holds for shape, every colorType, the ambient type and the texture.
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
          // Background fields are read in column order, but the constructor below takes them in a
          // different order. Keep the argument lists in step with the constructors.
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
          // A second colour is optional. The isNull check keeps a missing one as null rather than
          // turning it into 0.
          final Integer _tmpColor2;
          if (_cursor.isNull(_cursorIndexOfColor2)) {
            _tmpColor2 = null;
          } else {
            _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
          }
          final float _tmpOpacity;
          _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
          final ColorType _tmpColorType;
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
          // The outer shadow and the inner shadow share the Shadow type but use separate column
          // groups: background_shadow_* and background_inner_shadow_*.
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
          // Argument order is fill, stroke, shadow, innerShadow, scale, strokeWidth, radius,
          // shape, rotate, which is not the order the values were read in.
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
          // Foreground has no inner shadow. Instead it takes a LongShadow as its last argument,
          // after maxLetters.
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
          // updatedTime sits between glossy and overlay in this constructor, not next to the other
          // top-level columns.
          _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        } else {
          _result = null;
        }
        // Marks the read-only transaction as committed before returning. Without this,
        // endTransaction would roll it back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and statement are freed before endTransaction in the outer finally runs, and
        // this happens even if a conversion throws.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending insert of a whole list. It returns Object because of the Kotlin continuation
  // convention: either the suspension marker or Unit.
  @Override
  public Object insert(final List<IconModel> models, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run this on its transaction executor. The explicit transaction
    // inside still decides commit or rollback.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All models go in under one transaction. If any row throws, setTransactionSuccessful is
          // skipped and none of the list is kept.
          __insertionAdapterOfIconModel.insert(models);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking single insert that returns the new row id, so it must not be called from inside a
  // suspending transaction.
  @Override
  public long insertBlocking(final IconModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id comes from the insert itself, so callers can use it without a second query.
      final long _result = __insertionAdapterOfIconModel.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending single insert that uses the second adapter. It reports nothing back about whether a
  // row was actually written.
  @Override
  public Object insertIfNotExist(final IconModel model,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A failure here rolls back only this one model, since each call has its own
          // transaction.
          __insertionAdapterOfIconModel_1.insert(model);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Suspending update of a list. Rows are matched by the entity's key, and a model with no
  // matching row changes nothing and raises no error.
  @Override
  public Object update(final List<IconModel> models, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple returns the number of rows changed, but that count is dropped and
          // callers receive only Unit.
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
