package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps each icon_studio row into an IconModel tree. One IconConverters instance serves every row
 * and every run of the flow.
 */
public final class IconDao_Impl implements IconDao {
  private final IconConverters __iconConverters = new IconConverters();
  private final RoomDatabase __db;

  @Override
  public Flow<List<IconModel>> getAllFlow() {
    // Rows with id 0 or below are never emitted. Newest updated_time comes first, and id DESC
    // gives rows with equal timestamps a fixed order. For example, two rows both at time 500 with
    // ids 3 and 7 come out as 7, then 3.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // The query has no bind parameters, so the pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches only the tables listed here. Any table added to the query must also be
    // added to this array, or changes to it will not re-emit. The true flag makes each run happen
    // inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"icon_studio"}, new Callable<List<IconModel>>() {
      @Override
      public List<IconModel> call() throws Exception {
        // All rows are read inside one transaction, so a single emission never mixes rows from
        // before and after a concurrent write.
        __db.beginTransaction();
        try {
          // The cursor is used directly rather than copied, and no cancellation signal is passed.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Indexes are resolved by name once per run, before the loop. getColumnIndexOrThrow
            // throws if a column is missing, so renaming a column fails here instead of reading
            // the wrong field by position.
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
            // Bg indexes map to the background_ column prefix and Fg indexes to the foreground_
            // prefix. Each nested object's fields are stored flat under its prefix.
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
            // These overlay indexes carry no prefix in their names, but they refer to the overlay_
            // columns. Scale, Rotation, Opacity and Color below are the overlay values, not
            // background or foreground ones.
            final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
            final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
            final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
            // Capacity is preset to the row count. An empty table yields an empty list, never
            // null.
            final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final IconModel _item;
              final int _tmpId;
              // Primitive fields are read without an isNull check. Only the String and Integer
              // fields, which the model allows to be null, get a guard.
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
              // The style is stored as an int and turned back into an IconStyle by the shared
              // IconConverters instance.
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
              // Enum fields are stored as text and mapped back through a string-to-enum helper.
              // Shape, ColorType, AmbientType and Texture are handled the same way.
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
              // From here each nested object is built from its own group of columns. The _1, _2
              // suffixes only keep the temporaries of the different groups apart.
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
              // The second color is a nullable Integer. A NULL column stays null instead of
              // becoming 0, which would be a valid color value.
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
              // IconColor takes color1, color2, opacity and colorType in that order. The stroke,
              // and both foreground colors, repeat this pattern with suffixed temporaries.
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
              // Shadow takes radius, offsetX, offsetY, color and opacity. The inner shadow and the
              // foreground shadow use the same order.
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
              // The Background constructor takes the four nested objects first, then scale,
              // strokeWidth, radius, shape and rotate. Its argument order is not the column order.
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
              // LongShadow takes radius, an int angle, color and opacity, with no offsets.
              _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
              final IconModel.Foreground _tmpFg;
              // The Foreground constructor takes fill, stroke and shadow, then strokeWidth,
              // offsetX, offsetY, scale, rotate and maxLetters, with longShadow last.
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
              // The IconModel constructor order differs from the column order. Here updatedTime
              // comes after glossy and overlay comes before wallpaper, so matching arguments to
              // columns by position would swap fields.
              _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBg,_tmpFg,_tmpAmbient,_tmpGlossy,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
              _result.add(_item);
            }
            // Success is marked only after every row has been mapped. An exception in any
            // converter skips this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // This inner finally runs before the outer one, so the cursor is always closed before
            // the transaction ends, even when mapping throws.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released only when this callable is finalized, not after each call(),
      // because the flow runs call() again with the same _statement every time icon_studio
      // changes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
