package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  private final RoomDatabase __db;

  // One converter instance is shared by every row this DAO reads.
  private final IconConverters __iconConverters = new IconConverters();

  /*
   * Reads every icon row with a positive id from the icon_studio table, most recently
   * updated first, and turns each row into an IconModel.
   */
  @Override
  public List<IconModel> getAllBlocking() {
    // Rows with an id of 0 or below are left out. Ordering by id after updated_time gives rows
    // with equal timestamps a fixed order between calls.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // The query has no bind arguments. The statement is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read, so it must not run inside a suspending transaction; this check
    // throws if it does.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column is missing, so renaming a column or an embedded prefix in the entity fails here,
      // before any row is read.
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
      final int _cursorIndexOfStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
      final int _cursorIndexOfStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
      final int _cursorIndexOfStrokeOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
      final int _cursorIndexOfStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
      final int _cursorIndexOfShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
      // The numeric suffixes tell apart same-named fields in different groups. The opacity indexes
      // run as follows: no suffix is background fill, _1 background shadow, _2 background inner
      // shadow, _3 foreground fill, _4 foreground shadow, _5 foreground long shadow and _6
      // overlay.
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
      // The list is sized to the row count. An empty table yields an empty list, never null.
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
        // The style column holds an int, which IconConverters turns into an IconStyle. Writes must
        // use the matching conversion so the same int comes back as the same style.
        _tmpStyle = __iconConverters.toStyle(_tmp);
        final int _tmpRotateHorizontally;
        _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
        final int _tmpRotateVertically;
        _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
        final long _tmpUpdatedTime;
        // updated_time is read as a long so values beyond the int range keep their full value. It
        // is also the primary sort key of the query.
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
        // Unlike the nullable text columns, type is read without a null check, so every row is
        // expected to hold a value here.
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
        // The second fill color is nullable. The explicit null check keeps a NULL column as null
        // rather than letting getInt turn it into 0, which would look like a real color value.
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
        // This IconConverters-free fill is built from four background_fill columns in the order
        // color1, color2, opacity, colorType.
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
        // Both the outer and inner background shadows use the same Shadow type. Each takes radius,
        // offsetX, offsetY, color and opacity in that order.
        final float _tmpRadius_1;
        _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfShadowRadius);
        final float _tmpOffsetX;
        _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
        final float _tmpOffsetY;
        _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final float _tmpOpacity_2;
        // This reads the background shadow opacity. The local and index suffixes count separately,
        // so _tmpOpacity_2 pairs with _cursorIndexOfOpacity_1 because _tmpOpacity_1 already holds
        // the stroke opacity.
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
        // The background arguments are in constructor order, not read order. Scale, strokeWidth,
        // radius, shape and rotate were read first but are passed after the four nested color and
        // shadow objects.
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
        // The foreground arguments follow constructor order as well. The long shadow goes last,
        // even though it is built from the foreground_long_shadow columns read just above.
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
        // The texture column is read without a null check, just like the other enum columns.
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
        // The IconModel constructor is positional and does not follow column order: updatedTime
        // comes after glossyLight. Several neighbouring parameters share a type, such as the two
        // int rotate values, so swapping them still compiles and only corrupts data.
        _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        _result.add(_item);
      }
      // The list keeps the query order: newest updated_time first, then highest id.
      return _result;
    } finally {
      // Closing the cursor and releasing the statement sit in finally, so both happen even when a
      // column lookup or enum conversion throws partway through.
      _cursor.close();
      _statement.release();
    }
  }
}
