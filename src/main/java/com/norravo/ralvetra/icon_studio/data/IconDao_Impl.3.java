package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import kotlin.coroutines.Continuation;

public final class IconDao_Impl implements IconDao {
  private final IconConverters __iconConverters = new IconConverters();
  private final RoomDatabase __db;

  /**
   * This is a suspending read of every stored icon. The return type is Object because a suspend
   * function seen from Java hands back either the result or a suspension marker. Kotlin callers
   * see a List<IconModel>. The list itself is never null, and an empty table gives an empty list.
   */
  @Nullable
  @Override
  public Object getAll(@NonNull final Continuation<? super List<IconModel>> $completion) {
    // Only rows with an id above zero are returned, so a row stored with id 0 or a negative id
    // never appears in this list. The newest edit comes first. Rows with equal updated_time fall
    // back to the larger id, so two rows at time 1000 with ids 3 and 7 come back as 7, then 3.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // The query has no placeholders, so no bind arguments are declared.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs the read outside a transaction, since a single SELECT needs none. Room
    // runs the Callable away from the caller's thread and resumes $completion with the list. The
    // cancellation signal ties the query to the coroutine, so cancelling the coroutine can abort
    // the read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      @NonNull
      public List<IconModel> call() throws Exception {
        // Passing false skips copying the cursor into memory, so the cursor stays backed by the
        // database until it is closed in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up once by name before the loop, so the column order of
          // SELECT * does not matter. If a column is renamed or dropped, this throws before any
          // row is read instead of filling the model with the wrong data.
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
          // The list is sized to the row count so it does not regrow while rows are added.
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IconModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Nullable text columns are checked with isNull before reading, so a stored NULL stays
            // null in the model. The same pattern covers wallpaper, thumb URL and both zip fields.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconStyle _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            // Style is stored as an int and turned into an IconStyle by the converter instance
            // held in this class. One instance serves every row.
            _tmpStyle = __iconConverters.toStyle(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            // updated_time is read as a long and is the primary sort key in the query above.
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
            // server_id is read as a plain int with no null check.
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.Type _tmpType;
            final String _tmp_1;
            // The type is stored as text and read without a null check, then mapped to its enum by
            // name. Shape, the four color types, the ambient type and the texture follow the same
            // pattern.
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
            // The second color is optional. Keeping it as a boxed Integer with an isNull check
            // keeps "no second color" separate from a stored color value of 0.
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
            // Each IconColor is built from four columns under one prefix: color1, the optional
            // color2, opacity and color type. Background and foreground each have a fill group and
            // a stroke group with this layout.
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
            // The Shadow arguments are radius, offsetX, offsetY, color and opacity. The inner
            // shadow below uses the same type, read from the background_inner_shadow_ columns.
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
            // Background takes its nested colors and shadows first and its scalar fields after,
            // which is the reverse of the reading order above. Scale, stroke width and radius are
            // all floats, so mixing them up compiles without complaint.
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
            // The long shadow keeps its angle as an int while radius and opacity are floats. The
            // argument order is radius, angle, color, opacity.
            _tmpLongShadow = new IconModel.LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            // Foreground takes fill, stroke and shadow first, then strokeWidth, offsetX, offsetY,
            // scale, rotate, maxLetters and the long shadow last. The four floats must keep this
            // order because the compiler cannot tell them apart.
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
            // The ambient light takes angle, radius, intensity and type. The glossy light below
            // has the same first three fields but no type.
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
            // The overlay's texture is mapped from text like the other enums. Its rotation is an
            // int while scale and opacity are floats.
            _tmpOverlay = new IconModel.Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // The IconModel argument order does not follow the column order. updatedTime sits
            // between the glossy light and the overlay, and wallpaper, thumb URL, server id, type
            // and the zip fields come after the overlay. Adding or moving a constructor parameter
            // means editing this call to match, because several neighbouring arguments share a
            // type and a swap would still compile.
            _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row conversion
          // throws partway through the loop.
          _cursor.close();
          // This returns the statement to Room's shared pool. It sits in finally so that every
          // path, including a thrown exception, gives the statement back.
          _statement.release();
        }
      }
    }, $completion);
  }
}
