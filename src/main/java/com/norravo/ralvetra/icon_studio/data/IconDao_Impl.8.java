package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

// Reads icon rows from the database and rebuilds IconModel objects from their columns.
public final class IconDao_Impl implements IconDao {
  private final IconConverters __iconConverters = new IconConverters();
  private final RoomDatabase __db;

  /**
   * Returns the one icon whose server_id matches and whose type is 'SERVER', or null when no such
   * row exists. Rows of any other type are never returned, even when their server_id matches.
   */
  @Override
  public Object getByServerId(final int serverId, final Continuation<? super IconModel> $completion) {
    final String _sql = "SELECT * FROM icon_studio WHERE server_id = ? AND type = 'SERVER'";
    // The 1 is the number of '?' placeholders in the SQL. If a filter parameter is added, this
    // count and the bind calls must change with it. The statement comes from a shared pool, so it
    // is handed back in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indexes start at 1, not 0. The int id is widened to a long with no loss, so a negative
    // id binds unchanged.
    _statement.bindLong(_argIndex, serverId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction. The call suspends until the
    // callable returns, and its result is passed to the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        // Column positions are looked up by name below, so the order of columns in SELECT * does
        // not matter.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is absent. Renaming a column in the table without
          // changing its name here makes every call fail before any row is read.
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
          // Columns with a prefix are flattened nested objects. For example,
          // background_fill_color1 becomes background.fill.color1 and foreground_shadow_radius
          // becomes foreground.shadow.radius. The prefix decides which nested object receives the
          // value, so two columns that share a suffix must not be swapped.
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
          // Here the column name and the model field differ: foreground_long_shadow_radius
          // supplies the LongShadow length.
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
          // The overlay_rotation column supplies the Overlay rotate value.
          final int _cursorIndexOfRotate_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final IconModel _result;
          // When several rows match, only the first one the cursor returns is used and the rest
          // are ignored. When no row matches, the result is null rather than an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Only some text columns and the second color of each color pair are checked for NULL.
            // Every other field is read directly, so those columns are expected to always hold a
            // value.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpStyle;
            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
            final IconStyle _tmpStyle_1;
            // The style is stored as an int and turned back into an IconStyle by the shared
            // converter. The int must stay in the form that the converter reads.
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
            // Enum fields are stored as text names and mapped back by name. Renaming an enum
            // constant breaks reading of rows already saved under the old name.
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
            // The second color stays null rather than becoming 0, because 0 is itself a valid int
            // color. Fill and stroke, in both background and foreground, follow this rule.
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
            // Nested objects are built before the object that holds them. Fill, stroke and both
            // shadows must exist before the Background is created.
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
            // Drop shadow and inner shadow use the same Shadow type but read separate column
            // groups. Background_shadow_* feeds the first and background_inner_shadow_* feeds the
            // second.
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
            // The arguments are positional. In this order, scale, stroke width and radius are all
            // floats, so swapping two of them still compiles but silently mixes up the values.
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
            // Angles are read as whole ints, while lengths, radii and intensities are read as
            // floats. A fractional angle stored in the column would be cut to an int on read.
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            final IconModel.LongShadow _tmpLongShadow;
            _tmpLongShadow = new IconModel.LongShadow(_tmpLength,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            final IconModel.Foreground _tmpForeground;
            // The nested parts come first and the plain values follow, ending with the long
            // shadow. This order must match the Foreground constructor.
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
            // The updated time sits between the glossy light and the overlay in this argument
            // list, not next to the other top-level columns. Reordering the IconModel constructor
            // parameters requires changing this call to match.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle_1,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumb,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is always closed and the statement always released, even when a lookup or
          // conversion throws. The statement must not be used again after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
