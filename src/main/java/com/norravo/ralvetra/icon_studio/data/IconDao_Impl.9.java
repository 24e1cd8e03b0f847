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

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  private final RoomDatabase __db;

  private final IconConverters __iconConverters = new IconConverters();

  @Override
  public Object getIcon(final int id, final Continuation<? super IconModel> continuation) {
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    // The statement is taken from Room's shared pool, sized for one bind argument. It must be
    // released exactly once; that happens in the finally block inside call(), not here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite bind indexes start at 1, so the only placeholder in the query is index 1.
    _statement.bindLong(_argIndex, id);
    // Lets coroutine cancellation interrupt the query while it is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read is not wrapped in a transaction. The Callable runs on Room's
    // query executor, not on the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, not position, so the SELECT * column order does not
          // matter. Each name must still match the entity schema exactly. A renamed column, or a
          // database without the matching migration, makes getColumnIndexOrThrow throw here,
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
          // Only the first row is used. Because id is matched with equality, any extra rows would
          // be ignored. An empty result gives null, not an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            // id, the ints, longs and floats are read without a null check. These columns are
            // treated as non-null, and only the columns guarded by isNull keep a null.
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
            // style is stored as an int and mapped to IconStyle through IconConverters. A
            // different stored number therefore gives a different style, so the converter's
            // mapping must stay stable for existing rows.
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
            // type is stored as text and turned back into the enum by the helper. The stored
            // strings must keep matching the enum constants.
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
            // The Background object is assembled from the background_ columns. Values are read in
            // column order but passed to the constructor in a different order: fill color, stroke
            // color, shadow, inner shadow, scale, stroke width, radius, shape, rotate.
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
            // The second fill color is a boxed Integer, so a NULL column stays null. A plain
            // getInt could not tell NULL apart from a stored color value of 0.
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
            // IconColor arguments are color1, the optional color2, opacity and color type. The
            // same four-column pattern repeats for background stroke, foreground fill and
            // foreground stroke, each with its own prefix.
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
            // Both background shadows use IconModel.Shadow and differ only by column prefix. The
            // outer shadow reads background_shadow_*, and the one below reads
            // background_inner_shadow_*. Swapping the prefixes would silently swap the two
            // effects.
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
            // Shadow arguments are blur radius, offset x, offset y, color, opacity. The stored
            // radius column feeds the blur radius.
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
            // The Foreground object is assembled from the foreground_ columns. Its constructor
            // order is fill color, stroke color, shadow, stroke width, offset x, offset y, scale,
            // rotate, max letters, long shadow.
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
            // The long shadow has its own type. Its angle is read as an int, while radius and
            // opacity are floats.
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
            // The ambient type is stored as text, like the other enums, and is converted back by
            // name.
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
            // The overlay texture is stored as text and mapped back to IconModel.Texture. Rotation
            // is an int, and scale and opacity are floats.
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
            // The IconModel constructor order differs from the column order. updatedTime comes
            // after the glossy light and before the overlay, and wallpaper, thumb url, server id,
            // type and the zip fields come last. Any new field must be slotted into this argument
            // list in its declared position.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getIconPackCount(final Continuation<? super Integer> continuation) {
    // COUNT(id) also skips rows where id is NULL. On an empty table it still returns one row
    // holding 0.
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0";
    // No bind arguments, so the statement is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The result is read by position 0 because the query selects a single unnamed
          // expression. The null branches return null to the caller in place of a number.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Same cleanup as in getIcon: close the cursor, then return the statement to the pool,
          // whether or not the read succeeded.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
