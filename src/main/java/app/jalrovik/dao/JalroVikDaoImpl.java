/*
 * Maps IconModel objects to and from rows of the icon_studio table using Room's SQLiteConnection
 * API. Each public method hands a private worker to DBUtil.performBlocking or
 * DBUtil.performSuspending, which supplies the connection. The worker prepares a statement, binds
 * its parameters, steps it and closes it in a finally block. Writes go through the adapters built
 * in the constructor, whose bind callbacks fill all 72 columns in one fixed order. Reads rebuild
 * the nested background, foreground, light and overlay objects from those same columns. Enum
 * fields travel as text through paired ToString and FromString switches, and the style travels as
 * an integer through IconStyleMapper, so each read side must accept exactly what its write side
 * produces.
 */
package app.jalrovik.dao;

import Ic.Fjq.OLVfOg;

import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import app.jalrovik.model.IconModel;
import app.jalrovik.model.IconModel.AmbientLight;
import app.jalrovik.model.IconModel.ColorFill;
import app.jalrovik.model.IconModel.ColorType;
import app.jalrovik.model.IconModel.ForegroundLayer;
import app.jalrovik.model.IconModel.GlossyLight;
import app.jalrovik.model.IconModel.IconLayers;
import app.jalrovik.model.IconModel.IconShape;
import app.jalrovik.model.IconModel.IconSource;
import app.jalrovik.model.IconModel.LightType;
import app.jalrovik.model.IconModel.LongShadow;
import app.jalrovik.model.IconModel.OverlayStyle;
import app.jalrovik.model.IconModel.ShadowEffect;
import app.jalrovik.model.IconModel.TextureType;
import app.jalrovik.model.IconStyleMapper;

import com.norravo.ralvetra.icon_studio.data.Jgs.uEVj;
import com.bytedance.sdk.component.JG.pA.pA.Og.NKF.lOCFHXQg;
import com.bytedance.sdk.openadsdk.api.model.constants.SWSwUopJAUf;
import com.bytedance.sdk.openadsdk.core.WV.Og.pjKT.hSsXTBlNexhRVl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import l.hjn.jAjKm;

import sb.Vtz.BzKbGHWMq;

import style.IconStyle;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;

/**
 * Data access for the {@code icon_studio} table.
 */
public final class JalroVikDaoImpl implements JalroVikDao {

    /**
     * Every public method passes this database to DBUtil, which uses it to obtain the
     * SQLiteConnection handed to the private workers below. The adapters do not keep a connection
     * of their own. They are given one on each call, so a statement never outlives the unit of
     * work that DBUtil opens around it.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter with replace-on-conflict semantics, used by insertIcon. A model whose key
     * already exists overwrites the stored row in full rather than failing. The row id of the
     * written row is what insertAndReturnId finally returns to its caller.
     */
    private final EntityInsertAdapter insertAdapter;

    /**
     * Uses the same column list and the same bindValues callback as insertAdapter, but with OR
     * IGNORE. A row that hits a key or uniqueness conflict is skipped and the stored row is left
     * as it was, instead of being deleted and rewritten.
     */
    private final EntityInsertAdapter insertIgnoreAdapter;

    /**
     * Deletes by primary key only. Its bind callback reads nothing from the model except getId, so
     * any IconModel carrying the right id removes the row, whatever its other fields hold.
     */
    private final EntityDeleteOrUpdateAdapter deleteAdapter;

    /**
     * Rewrites every column of the row whose id matches the model. It binds 73 parameters through
     * bindUpdate: the 72 column values, then the id again for the WHERE clause.
     */
    private final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * A single mapper instance shared by reads and writes. toStyleId turns an IconStyle into the
     * integer stored in the style column, and fromStyleId turns that integer back. The two must
     * stay inverse, or a saved style will reload as a different style.
     */
    private final IconStyleMapper styleConverter = new IconStyleMapper();

    /**
     * Builds the four statement adapters once per DAO instance. Each anonymous adapter supplies
     * its SQL text through createQuery and fills parameters through bind, and Room calls these
     * whenever the adapter runs against a connection handed in by a worker method.
     */
    public JalroVikDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The bind callback receives an untyped Object and casts it to IconModel. Passing any
        // other type fails with ClassCastException before a single value is bound.
        this.insertAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // The placeholders follow the column list exactly: position 1 is id, 2 is name,
                // and so on up to 72, which is overlay_color. bindValues must keep that order.
                // nullif(?, 0) turns a bound id of 0 into NULL, so a model with id 0 reaches the
                // table with a NULL id rather than the number 0, while an id of 17 is written as
                // 17. OR REPLACE first deletes any existing row that conflicts with the new one,
                // then inserts.
                return "INSERT OR REPLACE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`is_blur`,`is_transparent_mockup`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                // Both insert adapters bind through bindValues, so the two statements receive
                // identical values at identical positions. Their column lists must therefore stay
                // the same; if one list changed without the other, the values bound by bindValues
                // would no longer match its columns.
                bindValues(statement, (IconModel) entity);
            }
        };
        this.insertIgnoreAdapter = new EntityInsertAdapter() {
            @Override
            protected String createQuery() {
                // Identical to the replace statement apart from OR IGNORE. On a conflict the new
                // row is dropped without an error and the existing row keeps all of its old
                // values. nullif(?, 0) again sends an id of 0 as NULL.
                return "INSERT OR IGNORE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`is_blur`,`is_transparent_mockup`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                bindValues(statement, (IconModel) entity);
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Matches on id alone. If no row has that id, the statement completes without an
                // error and changes nothing.
                return "DELETE FROM `icon_studio` WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                // Binds only parameter 1, the id, widened from int to long. For id 42 the
                // statement runs as DELETE ... WHERE id = 42 and removes the rows with that id, or
                // none when the id is absent.
                statement.bindLong(1, ((IconModel) entity).getId());
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter() {
            @Override
            protected String createQuery() {
                // Sets all 72 columns, id included, and picks the row through a 73rd placeholder
                // in the WHERE clause. bindUpdate binds the model's id to both parameter 1 and
                // parameter 73, so the id column is rewritten with its own value. OR REPLACE means
                // that a constraint conflict raised by the new values removes the conflicting row
                // instead of failing the update.
                return "UPDATE OR REPLACE `icon_studio` SET `id` = ?,`name` = ?,`style` = ?,`rotateHorizontally` = ?,`rotateVertically` = ?,`updated_time` = ?,`wallpaper` = ?,`thumb_url` = ?,`server_id` = ?,`type` = ?,`icon_zip_url` = ?,`icon_zip_name` = ?,`is_blur` = ?,`is_transparent_mockup` = ?,`background_scale` = ?,`background_strokeWidth` = ?,`background_radius` = ?,`background_shape` = ?,`background_rotate` = ?,`background_fill_color1` = ?,`background_fill_color2` = ?,`background_fill_opacity` = ?,`background_fill_colorType` = ?,`background_stroke_color1` = ?,`background_stroke_color2` = ?,`background_stroke_opacity` = ?,`background_stroke_colorType` = ?,`background_shadow_radius` = ?,`background_shadow_offsetX` = ?,`background_shadow_offsetY` = ?,`background_shadow_color` = ?,`background_shadow_opacity` = ?,`background_inner_shadow_radius` = ?,`background_inner_shadow_offsetX` = ?,`background_inner_shadow_offsetY` = ?,`background_inner_shadow_color` = ?,`background_inner_shadow_opacity` = ?,`foreground_strokeWidth` = ?,`foreground_offsetX` = ?,`foreground_offsetY` = ?,`foreground_scale` = ?,`foreground_rotate` = ?,`foreground_maxLetters` = ?,`foreground_fill_color1` = ?,`foreground_fill_color2` = ?,`foreground_fill_opacity` = ?,`foreground_fill_colorType` = ?,`foreground_stroke_color1` = ?,`foreground_stroke_color2` = ?,`foreground_stroke_opacity` = ?,`foreground_stroke_colorType` = ?,`foreground_shadow_radius` = ?,`foreground_shadow_offsetX` = ?,`foreground_shadow_offsetY` = ?,`foreground_shadow_color` = ?,`foreground_shadow_opacity` = ?,`foreground_long_shadow_radius` = ?,`foreground_long_shadow_angle` = ?,`foreground_long_shadow_color` = ?,`foreground_long_shadow_opacity` = ?,`ambient_angle` = ?,`ambient_radius` = ?,`ambient_intensity` = ?,`ambient_type` = ?,`glossy_light_angle` = ?,`glossy_light_radius` = ?,`glossy_light_intensity` = ?,`overlay_texture` = ?,`overlay_scale` = ?,`overlay_rotation` = ?,`overlay_opacity` = ?,`overlay_color` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(final SQLiteStatement statement, final Object entity) {
                // This adapter uses bindUpdate rather than bindValues because its statement needs
                // the extra WHERE parameter at position 73, which the insert statements do not
                // have.
                bindUpdate(statement, (IconModel) entity);
            }
        };
    }

    /**
     * Returns Collections.emptyList(), the shared immutable empty list. A caller that tries to add
     * to the result gets UnsupportedOperationException. The method touches neither the database
     * nor any field of this DAO.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    /**
     * Blocks the calling thread until the insert finishes, then returns the row id from the
     * replace-on-conflict insert. The Long produced by insertIcon is unboxed to long on return.
     */
    @Override
    public long insertAndReturnId(final IconModel icon) {
        // The flags are read-only false and in-transaction true. The write therefore runs inside a
        // transaction, so the delete-then-insert that OR REPLACE may perform is applied as a
        // single unit.
        return DBUtil.performBlocking(database,
                false, true, connection -> insertIcon(icon, connection));
    }

    /**
     * Suspending delete. Seen from Java, a Kotlin suspend call returns either its result or the
     * coroutine-suspended marker. The actual completion, Unit here, is delivered through
     * continuation once the work has run.
     */
    @Override
    public Object delete(final IconModel icon, final Continuation continuation) {
        // Runs as a write inside a transaction: read-only false, in-transaction true.
        return DBUtil.performSuspending(database,
                false, true, connection -> deleteIcon(icon, connection), continuation);
    }

    /**
     * Blocking read of one row by id, returning null when no row has that id. Unlike the list and
     * count queries, it applies no id > 0 filter, so any id that is actually stored can be found.
     */
    @Override
    public IconModel getById(final int id) {
        // The flags are read-only true and in-transaction true, so the single SELECT runs inside a
        // read transaction.
        return DBUtil.performBlocking(database,
                true, true, connection -> queryIcon(id, connection));
    }

    /**
     * Blocking read of every row with a positive id, newest first, through queryAllIcons. An empty
     * table yields an empty ArrayList, never null.
     */
    @Override
    public List<IconModel> getAll() {
        // Read-only and outside a transaction, because the method issues only one SELECT.
        return DBUtil.performBlocking(database,
                true, false, connection -> queryAllIcons(connection));
    }

    /**
     * Suspending read of one page in getAll's ordering. limit and offset go straight into the SQL:
     * with limit 20 and offset 40 it yields the 41st to the 60th rows, and an offset past the end
     * yields an empty list.
     */
    @Override
    public Object getPage(final int limit, final int offset, final Continuation continuation) {
        return DBUtil.performSuspending(database,
                true, false, connection -> queryPage(limit, offset, connection), continuation);
    }

    /**
     * Suspending count of rows with a positive id. The value delivered to the continuation is the
     * Integer produced by countAll.
     */
    @Override
    public Object count(final Continuation continuation) {
        return DBUtil.performSuspending(database,
                true, false, connection -> countAll(connection), continuation);
    }

    /**
     * Suspending count of positive-id rows whose name equals the argument. A null name always
     * counts zero; see countIconsByName.
     */
    @Override
    public Object countByName(final String name, final Continuation continuation) {
        return DBUtil.performSuspending(database,
                true, false, connection -> countIconsByName(name, connection), continuation);
    }

    /**
     * Suspending lookup of the SERVER-typed row that carries serverId. It yields null when there
     * is none, and the first row the database returns when several share the same server id.
     */
    @Override
    public Object getServerIcon(final int serverId, final Continuation continuation) {
        return DBUtil.performSuspending(database,
                true, false, connection -> queryByServerId(serverId, connection), continuation);
    }

    /**
     * Suspending lookup by id. It uses the same SQL and the same row mapping as getById, but runs
     * read-only outside a transaction and delivers its result through continuation.
     */
    @Override
    public Object getIconById(final int id, final Continuation continuation) {
        return DBUtil.performSuspending(database,
                true, false, connection -> queryIconById(id, connection), continuation);
    }

    /**
     * Deletes every row whose id is in the list. The SQL text is built on the calling thread
     * before the work is scheduled, with one placeholder per element. The list must keep its size
     * until executeDeleteIds binds it, because binding walks the list again.
     */
    @Override
    public Object deleteByIds(final List<Integer> ids, final Continuation continuation) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM icon_studio WHERE id in (");
        // appendPlaceholders writes comma-separated question marks, one per element. For ids [4,
        // 9, 12] the finished text is DELETE FROM icon_studio WHERE id in (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String sql = _stringBuilder.toString();
        // Runs as a write inside a transaction, so every listed id is removed by a single
        // statement, and the finished SQL string is captured by the lambda.
        return DBUtil.performSuspending(database,
                false, true, connection -> executeDeleteIds(sql, ids, connection), continuation);
    }

    /**
     * Delegates to the replace adapter, which binds the model through bindValues and returns the
     * row id of the inserted row as a long. That long is boxed into the Long the lambda yields to
     * performBlocking.
     */
    private Long insertIcon(final IconModel entity,
            final SQLiteConnection connection) {
        return insertAdapter.insertAndReturnId(connection, entity);
    }

    /**
     * Deletes the model's row through deleteAdapter. The affected-row count that handle returns is
     * discarded, and Unit is returned because the suspending delete produces no value.
     */
    private Unit deleteIcon(final IconModel entity,
            final SQLiteConnection connection) {
        deleteAdapter.handle(connection, entity);
        return Unit.INSTANCE;
    }

    /**
     * Reads the row with the given id into an IconModel, or returns null when step finds no row.
     * Column indexes are looked up by name once before stepping, so the conversion below does not
     * depend on the column order that SELECT * happens to produce.
     */
    private IconModel queryIcon(final int id, final SQLiteConnection connection) {
        // This SQL has no id > 0 condition, unlike the list and count queries, so a lookup of a
        // non-positive id can still match a stored row.
        final String sql = "SELECT * FROM icon_studio WHERE id = ?";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            // Bind positions start at 1, the first placeholder. The int id is widened to long for
            // binding.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final IconModel _fluentResult;
            // getColumnIndexOrThrow throws when a name is not among the result columns. A renamed
            // or missing column therefore fails here, before any row is read, instead of producing
            // a model with a misread field.
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfIsBlur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_blur");
            final int _cursorIndexOfIsTransparentMockup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_transparent_mockup");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            // The column name on this line comes from a constant held in another class rather than
            // from a literal. The lookup still throws if that name is not one of the result
            // columns.
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, hSsXTBlNexhRVl.BAwP);
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // Only the first row is read. When step returns false, no row matched and the result
            // is null.
            if (_stmt.step()) {
                final int _tmpId;
                // Integer fields such as id, style, the rotations, server id and the angles are
                // read as long and narrowed with an int cast, which keeps the low 32 bits. Values
                // written by bindValues started as ints, so they come back unchanged; for example,
                // a color int of -16777216 is stored as that same signed long and cast back to
                // -16777216.
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                // Nullable text columns are checked with isNull before getText, so a SQL NULL
                // becomes a Java null. name, wallpaper, thumb_url, icon_zip_url and icon_zip_name
                // all follow this pattern.
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final IconStyle _tmpStyle;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfStyle));
                // fromStyleId must accept every integer that toStyleId can produce, because the
                // stored style is nothing but that integer.
                _tmpStyle = styleConverter.fromStyleId(_tmp);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                // updated_time is read as a full long with no cast. It is also the primary sort
                // key of the list and page queries.
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconSource _tmpType;
                // The type column is read without a null check and handed to sourceFromString.
                // That method accepts only SERVER or LOCAL and throws IllegalArgumentException for
                // any other text, which aborts the whole read.
                _tmpType = sourceFromString(_stmt.getText(_cursorIndexOfType));
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                // Booleans are stored as nullable integers, so the read takes two steps. NULL
                // gives null, and any other value gives value != 0. A stored 0 reads as false and
                // 1 as true; a 5 would also read as true.
                final Boolean _tmpIsBlur;
                final Integer _tmp_1;
                if (_stmt.isNull(_cursorIndexOfIsBlur)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBlur));
                }
                if (_tmp_1 == null) {
                    _tmpIsBlur = null;
                } else {
                    _tmpIsBlur = _tmp_1 != 0;
                }
                final Boolean _tmpIsTransparentMockup;
                final Integer _tmp_2;
                if (_stmt.isNull(_cursorIndexOfIsTransparentMockup)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsTransparentMockup));
                }
                if (_tmp_2 == null) {
                    _tmpIsTransparentMockup = null;
                } else {
                    _tmpIsTransparentMockup = _tmp_2 != 0;
                }
                final float _tmpBackgroundScale;
                // Float fields are written as REAL through bindDouble and read back with a float
                // cast. A float widened to double and narrowed again is unchanged, so 0.35f
                // written by bindValues reads back as exactly 0.35f.
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconShape _tmpBackgroundShape;
                // Shape, color type, light type and texture are stored as text names. Each
                // FromString method throws for text it does not know, so one unexpected value
                // makes the whole row unreadable.
                _tmpBackgroundShape = shapeFromString(_stmt.getText(_cursorIndexOfBackgroundShape));
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final ColorFill _tmpBackgroundFill;
                final int _tmpColor1;
                // color1 is read directly as a plain int. color2 may be NULL and then becomes a
                // null Integer in the ColorFill.
                _tmpColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpColor2 = null;
                } else {
                    _tmpColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpOpacity;
                _tmpOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final ColorType _tmpColorType;
                _tmpColorType = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundFillColorType));
                // Each ColorFill is built from four adjacent columns in the order color1, color2,
                // opacity, colorType. The background stroke, foreground fill and foreground stroke
                // below repeat this with their own column prefixes.
                _tmpBackgroundFill = new ColorFill(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
                final ColorFill _tmpBackgroundStroke;
                final int _tmpColor1_1;
                _tmpColor1_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpColor2_1;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpColor2_1 = null;
                } else {
                    _tmpColor2_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpOpacity_1;
                _tmpOpacity_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final ColorType _tmpColorType_1;
                _tmpColorType_1 = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundStrokeColorType));
                _tmpBackgroundStroke = new ColorFill(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
                final ShadowEffect _tmpBackgroundShadow;
                final float _tmpRadius;
                _tmpRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpOffsetX;
                _tmpOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpOffsetY;
                _tmpOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final int _tmpColor;
                _tmpColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpOpacity_2;
                _tmpOpacity_2 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                // A ShadowEffect takes radius, offsetX, offsetY, color and opacity in that order.
                // The inner shadow and the foreground shadow are read the same way from their own
                // five columns.
                _tmpBackgroundShadow = new ShadowEffect(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
                final ShadowEffect _tmpBackgroundInnerShadow;
                final float _tmpRadius_1;
                _tmpRadius_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpOffsetX_1;
                _tmpOffsetX_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpOffsetY_1;
                _tmpOffsetY_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final int _tmpColor_1;
                _tmpColor_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpOpacity_3;
                _tmpOpacity_3 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                _tmpBackgroundInnerShadow = new ShadowEffect(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
                final IconLayers _tmpBackground;
                // The background IconLayers is assembled only after its fill, stroke and two
                // shadows exist; scale, strokeWidth, radius, shape and rotate were read earlier.
                // The argument order here follows the IconLayers constructor, not the column
                // order.
                _tmpBackground = new IconLayers(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final ForegroundLayer _tmpForeground;
                final float _tmpStrokeWidth;
                _tmpStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpOffsetX_2;
                _tmpOffsetX_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpOffsetY_2;
                _tmpOffsetY_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpScale;
                _tmpScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpRotate;
                _tmpRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpMaxLetters;
                _tmpMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final ColorFill _tmpFill;
                final int _tmpColor1_2;
                _tmpColor1_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpColor2_2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpColor2_2 = null;
                } else {
                    _tmpColor2_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpOpacity_4;
                _tmpOpacity_4 = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final ColorType _tmpColorType_2;
                _tmpColorType_2 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundFillColorType));
                _tmpFill = new ColorFill(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
                final ColorFill _tmpStroke;
                final int _tmpColor1_3;
                _tmpColor1_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpColor2_3;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpColor2_3 = null;
                } else {
                    _tmpColor2_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpOpacity_5;
                _tmpOpacity_5 = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final ColorType _tmpColorType_3;
                _tmpColorType_3 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundStrokeColorType));
                _tmpStroke = new ColorFill(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
                final ShadowEffect _tmpShadow;
                final float _tmpRadius_2;
                _tmpRadius_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpOffsetX_3;
                _tmpOffsetX_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpOffsetY_3;
                _tmpOffsetY_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final int _tmpColor_2;
                _tmpColor_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpOpacity_6;
                _tmpOpacity_6 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                _tmpShadow = new ShadowEffect(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
                final LongShadow _tmpLongShadow;
                final float _tmpRadius_3;
                _tmpRadius_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpAngle;
                _tmpAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final int _tmpColor_3;
                _tmpColor_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpOpacity_7;
                _tmpOpacity_7 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
                // The long shadow goes last in the ForegroundLayer call, after the scalar fields.
                // The positional constructor call is the only thing that ties each value read
                // above to its field.
                _tmpForeground = new ForegroundLayer(_tmpFill,_tmpStroke,_tmpShadow,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
                final AmbientLight _tmpAmbient;
                final int _tmpAngle_1;
                _tmpAngle_1 = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpRadius_4;
                _tmpRadius_4 = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpIntensity;
                _tmpIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final LightType _tmpType_1;
                _tmpType_1 = lightTypeFromString(_stmt.getText(_cursorIndexOfAmbientType));
                // AmbientLight carries a LightType decoded from text. GlossyLight, read next, has
                // only an angle, a radius and an intensity, and no type column.
                _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
                final GlossyLight _tmpGlossyLight;
                final int _tmpAngle_2;
                _tmpAngle_2 = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpRadius_5;
                _tmpRadius_5 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpIntensity_1;
                _tmpIntensity_1 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
                final OverlayStyle _tmpOverlay;
                final TextureType _tmpTexture;
                _tmpTexture = textureFromString(_stmt.getText(_cursorIndexOfOverlayTexture));
                final float _tmpScale_1;
                _tmpScale_1 = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpRotation;
                _tmpRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOpacity_8;
                _tmpOpacity_8 = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final int _tmpColor_4;
                _tmpColor_4 = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                _tmpOverlay = new OverlayStyle(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
                // The model constructor takes updatedTime after the glossy light and the overlay
                // after updatedTime, so its argument order differs from the column order. Swapping
                // two arguments of the same type here would still compile but would put values
                // into the wrong fields.
                _fluentResult = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName,_tmpIsBlur,_tmpIsTransparentMockup);
            } else {
                _fluentResult = null;
            }
            return _fluentResult;
        } finally {
            // Closing in finally releases the prepared statement even when a converter throws
            // partway through the row.
            _stmt.close();
        }
    }

    /**
     * Reads every positive-id row. Each row goes through the same column-by-column mapping as
     * queryIcon and is appended to a fresh ArrayList in the order the SQL returns the rows.
     */
    private List<IconModel> queryAllIcons(final SQLiteConnection connection) {
        // Rows with an id of 0 or below are left out. Rows come newest updated_time first, and
        // ties go to the larger id first: rows (id 3, time 100), (id 5, time 100) and (id 4, time
        // 200) come back as 4, 5, 3.
        final String sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfIsBlur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_blur");
            final int _cursorIndexOfIsTransparentMockup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_transparent_mockup");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            // This index takes its column name from a constant in another class rather than from a
            // literal. The lookup still throws if that name is absent from the result columns.
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, lOCFHXQg.AwCvzosPGGh);
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // The list is created before the loop, so an empty result returns an empty list rather
            // than null.
            final List<IconModel> _result = new ArrayList<IconModel>();
            // Each step advances one row and returns false after the last one, which ends the
            // loop. An exception from any converter stops the loop, and the finally block still
            // closes the statement.
            while (_stmt.step()) {
                final IconModel _item;
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final IconStyle _tmpStyle;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfStyle));
                _tmpStyle = styleConverter.fromStyleId(_tmp);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconSource _tmpType;
                _tmpType = sourceFromString(_stmt.getText(_cursorIndexOfType));
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final Boolean _tmpIsBlur;
                final Integer _tmp_1;
                if (_stmt.isNull(_cursorIndexOfIsBlur)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBlur));
                }
                if (_tmp_1 == null) {
                    _tmpIsBlur = null;
                } else {
                    _tmpIsBlur = _tmp_1 != 0;
                }
                final Boolean _tmpIsTransparentMockup;
                final Integer _tmp_2;
                if (_stmt.isNull(_cursorIndexOfIsTransparentMockup)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsTransparentMockup));
                }
                if (_tmp_2 == null) {
                    _tmpIsTransparentMockup = null;
                } else {
                    _tmpIsTransparentMockup = _tmp_2 != 0;
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconShape _tmpBackgroundShape;
                _tmpBackgroundShape = shapeFromString(_stmt.getText(_cursorIndexOfBackgroundShape));
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final ColorFill _tmpBackgroundFill;
                final int _tmpColor1;
                _tmpColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpColor2 = null;
                } else {
                    _tmpColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpOpacity;
                _tmpOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final ColorType _tmpColorType;
                _tmpColorType = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundFillColorType));
                _tmpBackgroundFill = new ColorFill(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
                final ColorFill _tmpBackgroundStroke;
                final int _tmpColor1_1;
                _tmpColor1_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpColor2_1;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpColor2_1 = null;
                } else {
                    _tmpColor2_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpOpacity_1;
                _tmpOpacity_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final ColorType _tmpColorType_1;
                _tmpColorType_1 = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundStrokeColorType));
                _tmpBackgroundStroke = new ColorFill(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
                final ShadowEffect _tmpBackgroundShadow;
                final float _tmpRadius;
                _tmpRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpOffsetX;
                _tmpOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpOffsetY;
                _tmpOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final int _tmpColor;
                _tmpColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpOpacity_2;
                _tmpOpacity_2 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                _tmpBackgroundShadow = new ShadowEffect(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
                final ShadowEffect _tmpBackgroundInnerShadow;
                final float _tmpRadius_1;
                _tmpRadius_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpOffsetX_1;
                _tmpOffsetX_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpOffsetY_1;
                _tmpOffsetY_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final int _tmpColor_1;
                _tmpColor_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpOpacity_3;
                _tmpOpacity_3 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                _tmpBackgroundInnerShadow = new ShadowEffect(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
                final IconLayers _tmpBackground;
                _tmpBackground = new IconLayers(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final ForegroundLayer _tmpForeground;
                final float _tmpStrokeWidth;
                _tmpStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpOffsetX_2;
                _tmpOffsetX_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpOffsetY_2;
                _tmpOffsetY_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpScale;
                _tmpScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpRotate;
                _tmpRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpMaxLetters;
                _tmpMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final ColorFill _tmpFill;
                final int _tmpColor1_2;
                _tmpColor1_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpColor2_2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpColor2_2 = null;
                } else {
                    _tmpColor2_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpOpacity_4;
                _tmpOpacity_4 = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final ColorType _tmpColorType_2;
                _tmpColorType_2 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundFillColorType));
                _tmpFill = new ColorFill(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
                final ColorFill _tmpStroke;
                final int _tmpColor1_3;
                _tmpColor1_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpColor2_3;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpColor2_3 = null;
                } else {
                    _tmpColor2_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpOpacity_5;
                _tmpOpacity_5 = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final ColorType _tmpColorType_3;
                _tmpColorType_3 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundStrokeColorType));
                _tmpStroke = new ColorFill(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
                final ShadowEffect _tmpShadow;
                final float _tmpRadius_2;
                _tmpRadius_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpOffsetX_3;
                _tmpOffsetX_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpOffsetY_3;
                _tmpOffsetY_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final int _tmpColor_2;
                _tmpColor_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpOpacity_6;
                _tmpOpacity_6 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                _tmpShadow = new ShadowEffect(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
                final LongShadow _tmpLongShadow;
                final float _tmpRadius_3;
                _tmpRadius_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpAngle;
                _tmpAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final int _tmpColor_3;
                _tmpColor_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpOpacity_7;
                _tmpOpacity_7 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
                _tmpForeground = new ForegroundLayer(_tmpFill,_tmpStroke,_tmpShadow,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
                final AmbientLight _tmpAmbient;
                final int _tmpAngle_1;
                _tmpAngle_1 = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpRadius_4;
                _tmpRadius_4 = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpIntensity;
                _tmpIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final LightType _tmpType_1;
                _tmpType_1 = lightTypeFromString(_stmt.getText(_cursorIndexOfAmbientType));
                _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
                final GlossyLight _tmpGlossyLight;
                final int _tmpAngle_2;
                _tmpAngle_2 = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpRadius_5;
                _tmpRadius_5 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpIntensity_1;
                _tmpIntensity_1 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
                final OverlayStyle _tmpOverlay;
                final TextureType _tmpTexture;
                _tmpTexture = textureFromString(_stmt.getText(_cursorIndexOfOverlayTexture));
                final float _tmpScale_1;
                _tmpScale_1 = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpRotation;
                _tmpRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOpacity_8;
                _tmpOpacity_8 = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final int _tmpColor_4;
                _tmpColor_4 = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                _tmpOverlay = new OverlayStyle(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
                _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName,_tmpIsBlur,_tmpIsTransparentMockup);
                // Each row yields a new IconModel with new nested objects; nothing is shared
                // between list elements.
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same mapping and ordering as queryAllIcons, cut to one window by LIMIT and OFFSET. While the
     * table is unchanged, consecutive pages whose offset grows by limit cover the list without
     * overlap.
     */
    private List<IconModel> queryPage(final int limit, final int offset,
            final SQLiteConnection connection) {
        // The ORDER BY matches queryAllIcons so that pages line up with the full list. The id DESC
        // tie-breaker keeps rows with equal updated_time in a fixed order between page requests.
        // In SQLite a negative LIMIT means no upper bound.
        final String sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT ? OFFSET ?";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int _argIndex = 1;
            // Parameter 1 is LIMIT and parameter 2 is OFFSET, following their order in the SQL
            // text. Swapping them would return a different window.
            _stmt.bindLong(_argIndex, limit);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, offset);
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfIsBlur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_blur");
            final int _cursorIndexOfIsTransparentMockup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_transparent_mockup");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            final List<IconModel> _result = new ArrayList<IconModel>();
            // Stepping stops at limit rows or at the end of the table, whichever comes first. An
            // offset beyond the last row makes the first step return false, and the list stays
            // empty.
            while (_stmt.step()) {
                final IconModel _item;
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final IconStyle _tmpStyle;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfStyle));
                _tmpStyle = styleConverter.fromStyleId(_tmp);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconSource _tmpType;
                _tmpType = sourceFromString(_stmt.getText(_cursorIndexOfType));
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final Boolean _tmpIsBlur;
                final Integer _tmp_1;
                if (_stmt.isNull(_cursorIndexOfIsBlur)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBlur));
                }
                if (_tmp_1 == null) {
                    _tmpIsBlur = null;
                } else {
                    _tmpIsBlur = _tmp_1 != 0;
                }
                final Boolean _tmpIsTransparentMockup;
                final Integer _tmp_2;
                if (_stmt.isNull(_cursorIndexOfIsTransparentMockup)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsTransparentMockup));
                }
                if (_tmp_2 == null) {
                    _tmpIsTransparentMockup = null;
                } else {
                    _tmpIsTransparentMockup = _tmp_2 != 0;
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconShape _tmpBackgroundShape;
                _tmpBackgroundShape = shapeFromString(_stmt.getText(_cursorIndexOfBackgroundShape));
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final ColorFill _tmpBackgroundFill;
                final int _tmpColor1;
                _tmpColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpColor2 = null;
                } else {
                    _tmpColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpOpacity;
                _tmpOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final ColorType _tmpColorType;
                _tmpColorType = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundFillColorType));
                _tmpBackgroundFill = new ColorFill(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
                final ColorFill _tmpBackgroundStroke;
                final int _tmpColor1_1;
                _tmpColor1_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpColor2_1;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpColor2_1 = null;
                } else {
                    _tmpColor2_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpOpacity_1;
                _tmpOpacity_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final ColorType _tmpColorType_1;
                _tmpColorType_1 = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundStrokeColorType));
                _tmpBackgroundStroke = new ColorFill(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
                final ShadowEffect _tmpBackgroundShadow;
                final float _tmpRadius;
                _tmpRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpOffsetX;
                _tmpOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpOffsetY;
                _tmpOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final int _tmpColor;
                _tmpColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpOpacity_2;
                _tmpOpacity_2 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                _tmpBackgroundShadow = new ShadowEffect(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
                final ShadowEffect _tmpBackgroundInnerShadow;
                final float _tmpRadius_1;
                _tmpRadius_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpOffsetX_1;
                _tmpOffsetX_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpOffsetY_1;
                _tmpOffsetY_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final int _tmpColor_1;
                _tmpColor_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpOpacity_3;
                _tmpOpacity_3 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                _tmpBackgroundInnerShadow = new ShadowEffect(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
                final IconLayers _tmpBackground;
                _tmpBackground = new IconLayers(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final ForegroundLayer _tmpForeground;
                final float _tmpStrokeWidth;
                _tmpStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpOffsetX_2;
                _tmpOffsetX_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpOffsetY_2;
                _tmpOffsetY_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpScale;
                _tmpScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpRotate;
                _tmpRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpMaxLetters;
                _tmpMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final ColorFill _tmpFill;
                final int _tmpColor1_2;
                _tmpColor1_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpColor2_2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpColor2_2 = null;
                } else {
                    _tmpColor2_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpOpacity_4;
                _tmpOpacity_4 = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final ColorType _tmpColorType_2;
                _tmpColorType_2 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundFillColorType));
                _tmpFill = new ColorFill(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
                final ColorFill _tmpStroke;
                final int _tmpColor1_3;
                _tmpColor1_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpColor2_3;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpColor2_3 = null;
                } else {
                    _tmpColor2_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpOpacity_5;
                _tmpOpacity_5 = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final ColorType _tmpColorType_3;
                _tmpColorType_3 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundStrokeColorType));
                _tmpStroke = new ColorFill(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
                final ShadowEffect _tmpShadow;
                final float _tmpRadius_2;
                _tmpRadius_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpOffsetX_3;
                _tmpOffsetX_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpOffsetY_3;
                _tmpOffsetY_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final int _tmpColor_2;
                _tmpColor_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpOpacity_6;
                _tmpOpacity_6 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                _tmpShadow = new ShadowEffect(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
                final LongShadow _tmpLongShadow;
                final float _tmpRadius_3;
                _tmpRadius_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpAngle;
                _tmpAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final int _tmpColor_3;
                _tmpColor_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpOpacity_7;
                _tmpOpacity_7 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
                _tmpForeground = new ForegroundLayer(_tmpFill,_tmpStroke,_tmpShadow,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
                final AmbientLight _tmpAmbient;
                final int _tmpAngle_1;
                _tmpAngle_1 = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpRadius_4;
                _tmpRadius_4 = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpIntensity;
                _tmpIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final LightType _tmpType_1;
                _tmpType_1 = lightTypeFromString(_stmt.getText(_cursorIndexOfAmbientType));
                _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
                final GlossyLight _tmpGlossyLight;
                final int _tmpAngle_2;
                _tmpAngle_2 = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpRadius_5;
                _tmpRadius_5 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpIntensity_1;
                _tmpIntensity_1 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
                final OverlayStyle _tmpOverlay;
                final TextureType _tmpTexture;
                _tmpTexture = textureFromString(_stmt.getText(_cursorIndexOfOverlayTexture));
                final float _tmpScale_1;
                _tmpScale_1 = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpRotation;
                _tmpRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOpacity_8;
                _tmpOpacity_8 = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final int _tmpColor_4;
                _tmpColor_4 = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                _tmpOverlay = new OverlayStyle(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
                _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName,_tmpIsBlur,_tmpIsTransparentMockup);
                // Rows are added in page order. The first element is the row at position offset +
                // 1 in getAll's ordering.
                _result.add(_item);
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Counts positive-id rows. COUNT(id) skips rows whose id is NULL and always produces exactly
     * one result row, so on an empty table the first step yields 0, not null.
     */
    private static Integer countAll(final SQLiteConnection connection) {
        final String sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            final Integer _result;
            // The count is read from column 0, the only column selected. Result columns are
            // numbered from 0, while bind parameters are numbered from 1.
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null;
                } else {
                    _result = (int) (_stmt.getLong(0));
                }
            } else {
                // Null is returned when step finds no row at all. The caller receives the Integer
                // as it stands, with no defaulting.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Counts positive-id rows whose name equals the argument, returning the count as an Integer.
     */
    private static Integer countIconsByName(final String name,
            final SQLiteConnection connection) {
        final String sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = ?";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int _argIndex = 1;
            // A null name is bound as SQL NULL. name = NULL is never true in SQL, so a null
            // argument always counts 0 rather than counting the unnamed rows.
            if (name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, name);
            }
            final Integer _result;
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null;
                } else {
                    _result = (int) (_stmt.getLong(0));
                }
            } else {
                // As in countAll, null is returned only when step finds no row.
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads the SERVER-typed row that carries the given server id, mapping it like queryIcon, or
     * returns null when there is none.
     */
    private IconModel queryByServerId(final int serverId,
            final SQLiteConnection connection) {
        // The query matches both server_id and the text 'SERVER', which is exactly what
        // sourceToString writes for IconSource.SERVER. A LOCAL row with the same server_id is
        // never returned. The literal and the converter must change together.
        final String sql = "SELECT * FROM icon_studio WHERE server_id = ? AND type = 'SERVER'";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int _argIndex = 1;
            // serverId is an int widened to long for parameter 1. No id > 0 condition applies
            // here.
            _stmt.bindLong(_argIndex, serverId);
            final IconModel _fluentResult;
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfIsBlur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_blur");
            final int _cursorIndexOfIsTransparentMockup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_transparent_mockup");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_colorType");
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            // The column name on this line is a constant from another class rather than a literal.
            // getColumnIndexOrThrow fails if it does not name a result column.
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, jAjKm.qhn);
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_color");
            // Only the first matching row is mapped. Any later rows with the same server id are
            // never stepped to, and no match gives null.
            if (_stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final IconStyle _tmpStyle;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfStyle));
                _tmpStyle = styleConverter.fromStyleId(_tmp);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconSource _tmpType;
                // For any row this query returns, the type text is SERVER because of the WHERE
                // clause, so sourceFromString yields IconSource.SERVER here.
                _tmpType = sourceFromString(_stmt.getText(_cursorIndexOfType));
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final Boolean _tmpIsBlur;
                final Integer _tmp_1;
                if (_stmt.isNull(_cursorIndexOfIsBlur)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBlur));
                }
                if (_tmp_1 == null) {
                    _tmpIsBlur = null;
                } else {
                    _tmpIsBlur = _tmp_1 != 0;
                }
                final Boolean _tmpIsTransparentMockup;
                final Integer _tmp_2;
                if (_stmt.isNull(_cursorIndexOfIsTransparentMockup)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsTransparentMockup));
                }
                if (_tmp_2 == null) {
                    _tmpIsTransparentMockup = null;
                } else {
                    _tmpIsTransparentMockup = _tmp_2 != 0;
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconShape _tmpBackgroundShape;
                _tmpBackgroundShape = shapeFromString(_stmt.getText(_cursorIndexOfBackgroundShape));
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final ColorFill _tmpBackgroundFill;
                final int _tmpColor1;
                _tmpColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpColor2 = null;
                } else {
                    _tmpColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpOpacity;
                _tmpOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final ColorType _tmpColorType;
                _tmpColorType = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundFillColorType));
                _tmpBackgroundFill = new ColorFill(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
                final ColorFill _tmpBackgroundStroke;
                final int _tmpColor1_1;
                _tmpColor1_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpColor2_1;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpColor2_1 = null;
                } else {
                    _tmpColor2_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpOpacity_1;
                _tmpOpacity_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final ColorType _tmpColorType_1;
                _tmpColorType_1 = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundStrokeColorType));
                _tmpBackgroundStroke = new ColorFill(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
                final ShadowEffect _tmpBackgroundShadow;
                final float _tmpRadius;
                _tmpRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpOffsetX;
                _tmpOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpOffsetY;
                _tmpOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final int _tmpColor;
                _tmpColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpOpacity_2;
                _tmpOpacity_2 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                _tmpBackgroundShadow = new ShadowEffect(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
                final ShadowEffect _tmpBackgroundInnerShadow;
                final float _tmpRadius_1;
                _tmpRadius_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpOffsetX_1;
                _tmpOffsetX_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpOffsetY_1;
                _tmpOffsetY_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final int _tmpColor_1;
                _tmpColor_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpOpacity_3;
                _tmpOpacity_3 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                _tmpBackgroundInnerShadow = new ShadowEffect(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
                final IconLayers _tmpBackground;
                _tmpBackground = new IconLayers(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final ForegroundLayer _tmpForeground;
                final float _tmpStrokeWidth;
                _tmpStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpOffsetX_2;
                _tmpOffsetX_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpOffsetY_2;
                _tmpOffsetY_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpScale;
                _tmpScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpRotate;
                _tmpRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpMaxLetters;
                _tmpMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final ColorFill _tmpFill;
                final int _tmpColor1_2;
                _tmpColor1_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpColor2_2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpColor2_2 = null;
                } else {
                    _tmpColor2_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpOpacity_4;
                _tmpOpacity_4 = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final ColorType _tmpColorType_2;
                _tmpColorType_2 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundFillColorType));
                _tmpFill = new ColorFill(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
                final ColorFill _tmpStroke;
                final int _tmpColor1_3;
                _tmpColor1_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpColor2_3;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpColor2_3 = null;
                } else {
                    _tmpColor2_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpOpacity_5;
                _tmpOpacity_5 = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final ColorType _tmpColorType_3;
                _tmpColorType_3 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundStrokeColorType));
                _tmpStroke = new ColorFill(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
                final ShadowEffect _tmpShadow;
                final float _tmpRadius_2;
                _tmpRadius_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpOffsetX_3;
                _tmpOffsetX_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpOffsetY_3;
                _tmpOffsetY_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final int _tmpColor_2;
                _tmpColor_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpOpacity_6;
                _tmpOpacity_6 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                _tmpShadow = new ShadowEffect(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
                final LongShadow _tmpLongShadow;
                final float _tmpRadius_3;
                _tmpRadius_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpAngle;
                _tmpAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final int _tmpColor_3;
                _tmpColor_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpOpacity_7;
                _tmpOpacity_7 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
                _tmpForeground = new ForegroundLayer(_tmpFill,_tmpStroke,_tmpShadow,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
                final AmbientLight _tmpAmbient;
                final int _tmpAngle_1;
                _tmpAngle_1 = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpRadius_4;
                _tmpRadius_4 = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpIntensity;
                _tmpIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final LightType _tmpType_1;
                _tmpType_1 = lightTypeFromString(_stmt.getText(_cursorIndexOfAmbientType));
                _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
                final GlossyLight _tmpGlossyLight;
                final int _tmpAngle_2;
                _tmpAngle_2 = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpRadius_5;
                _tmpRadius_5 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpIntensity_1;
                _tmpIntensity_1 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
                final OverlayStyle _tmpOverlay;
                final TextureType _tmpTexture;
                _tmpTexture = textureFromString(_stmt.getText(_cursorIndexOfOverlayTexture));
                final float _tmpScale_1;
                _tmpScale_1 = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpRotation;
                _tmpRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOpacity_8;
                _tmpOpacity_8 = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final int _tmpColor_4;
                _tmpColor_4 = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                _tmpOverlay = new OverlayStyle(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
                _fluentResult = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName,_tmpIsBlur,_tmpIsTransparentMockup);
            } else {
                // No SERVER row with that server id exists, so the continuation receives null.
                _fluentResult = null;
            }
            return _fluentResult;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Same SQL, mapping and null-on-miss behaviour as queryIcon. getIconById reaches it through
     * the suspending path, without a transaction.
     */
    private IconModel queryIconById(final int id, final SQLiteConnection connection) {
        final String sql = "SELECT * FROM icon_studio WHERE id = ?";
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            final IconModel _fluentResult;
            final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            final int _cursorIndexOfStyle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "style");
            final int _cursorIndexOfRotateHorizontally = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateHorizontally");
            final int _cursorIndexOfRotateVertically = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rotateVertically");
            final int _cursorIndexOfUpdatedTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updated_time");
            final int _cursorIndexOfWallpaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wallpaper");
            final int _cursorIndexOfThumbUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb_url");
            final int _cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
            final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
            final int _cursorIndexOfIconZipUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_url");
            final int _cursorIndexOfIconZipName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "icon_zip_name");
            final int _cursorIndexOfIsBlur = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_blur");
            final int _cursorIndexOfIsTransparentMockup = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_transparent_mockup");
            final int _cursorIndexOfBackgroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_scale");
            final int _cursorIndexOfBackgroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_strokeWidth");
            final int _cursorIndexOfBackgroundRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_radius");
            final int _cursorIndexOfBackgroundShape = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shape");
            final int _cursorIndexOfBackgroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_rotate");
            final int _cursorIndexOfBackgroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color1");
            final int _cursorIndexOfBackgroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_color2");
            final int _cursorIndexOfBackgroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_fill_opacity");
            // This column name is supplied by a constant held in another class. A mismatch with
            // the result columns throws here rather than misreading a field.
            final int _cursorIndexOfBackgroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, uEVj.oaq);
            final int _cursorIndexOfBackgroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color1");
            final int _cursorIndexOfBackgroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_color2");
            final int _cursorIndexOfBackgroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_opacity");
            final int _cursorIndexOfBackgroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_stroke_colorType");
            final int _cursorIndexOfBackgroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_radius");
            final int _cursorIndexOfBackgroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetX");
            final int _cursorIndexOfBackgroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_offsetY");
            final int _cursorIndexOfBackgroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_color");
            final int _cursorIndexOfBackgroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_shadow_opacity");
            final int _cursorIndexOfBackgroundInnerShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_radius");
            final int _cursorIndexOfBackgroundInnerShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetX");
            final int _cursorIndexOfBackgroundInnerShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_offsetY");
            final int _cursorIndexOfBackgroundInnerShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_color");
            final int _cursorIndexOfBackgroundInnerShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "background_inner_shadow_opacity");
            final int _cursorIndexOfForegroundStrokeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_strokeWidth");
            final int _cursorIndexOfForegroundOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetX");
            final int _cursorIndexOfForegroundOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_offsetY");
            final int _cursorIndexOfForegroundScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_scale");
            final int _cursorIndexOfForegroundRotate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_rotate");
            final int _cursorIndexOfForegroundMaxLetters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_maxLetters");
            final int _cursorIndexOfForegroundFillColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color1");
            final int _cursorIndexOfForegroundFillColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_color2");
            final int _cursorIndexOfForegroundFillOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_opacity");
            final int _cursorIndexOfForegroundFillColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_fill_colorType");
            final int _cursorIndexOfForegroundStrokeColor1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color1");
            final int _cursorIndexOfForegroundStrokeColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_color2");
            final int _cursorIndexOfForegroundStrokeOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_opacity");
            final int _cursorIndexOfForegroundStrokeColorType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_stroke_colorType");
            final int _cursorIndexOfForegroundShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_radius");
            final int _cursorIndexOfForegroundShadowOffsetX = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetX");
            final int _cursorIndexOfForegroundShadowOffsetY = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_offsetY");
            final int _cursorIndexOfForegroundShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_color");
            final int _cursorIndexOfForegroundShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_shadow_opacity");
            final int _cursorIndexOfForegroundLongShadowRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_radius");
            final int _cursorIndexOfForegroundLongShadowAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_angle");
            final int _cursorIndexOfForegroundLongShadowColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_color");
            final int _cursorIndexOfForegroundLongShadowOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foreground_long_shadow_opacity");
            final int _cursorIndexOfAmbientAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_angle");
            final int _cursorIndexOfAmbientRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_radius");
            final int _cursorIndexOfAmbientIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_intensity");
            final int _cursorIndexOfAmbientType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ambient_type");
            final int _cursorIndexOfGlossyLightAngle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_angle");
            final int _cursorIndexOfGlossyLightRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_radius");
            final int _cursorIndexOfGlossyLightIntensity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "glossy_light_intensity");
            final int _cursorIndexOfOverlayTexture = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_texture");
            final int _cursorIndexOfOverlayScale = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_scale");
            final int _cursorIndexOfOverlayRotation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_rotation");
            final int _cursorIndexOfOverlayOpacity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "overlay_opacity");
            // This index likewise takes its name from a constant in another class, not from a
            // literal.
            final int _cursorIndexOfOverlayColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, OLVfOg.LmgZ);
            // A single step is taken: true maps the row, false leaves the result null.
            if (_stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (_stmt.getLong(_cursorIndexOfId));
                final String _tmpName;
                if (_stmt.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _stmt.getText(_cursorIndexOfName);
                }
                final IconStyle _tmpStyle;
                final int _tmp;
                _tmp = (int) (_stmt.getLong(_cursorIndexOfStyle));
                _tmpStyle = styleConverter.fromStyleId(_tmp);
                final int _tmpRotateHorizontally;
                _tmpRotateHorizontally = (int) (_stmt.getLong(_cursorIndexOfRotateHorizontally));
                final int _tmpRotateVertically;
                _tmpRotateVertically = (int) (_stmt.getLong(_cursorIndexOfRotateVertically));
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _stmt.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpWallpaper;
                if (_stmt.isNull(_cursorIndexOfWallpaper)) {
                    _tmpWallpaper = null;
                } else {
                    _tmpWallpaper = _stmt.getText(_cursorIndexOfWallpaper);
                }
                final String _tmpThumbUrl;
                if (_stmt.isNull(_cursorIndexOfThumbUrl)) {
                    _tmpThumbUrl = null;
                } else {
                    _tmpThumbUrl = _stmt.getText(_cursorIndexOfThumbUrl);
                }
                final int _tmpServerId;
                _tmpServerId = (int) (_stmt.getLong(_cursorIndexOfServerId));
                final IconSource _tmpType;
                // A type text other than SERVER or LOCAL throws here, and the suspending caller
                // receives that exception instead of a model.
                _tmpType = sourceFromString(_stmt.getText(_cursorIndexOfType));
                final String _tmpIconZipUrl;
                if (_stmt.isNull(_cursorIndexOfIconZipUrl)) {
                    _tmpIconZipUrl = null;
                } else {
                    _tmpIconZipUrl = _stmt.getText(_cursorIndexOfIconZipUrl);
                }
                final String _tmpIconZipName;
                if (_stmt.isNull(_cursorIndexOfIconZipName)) {
                    _tmpIconZipName = null;
                } else {
                    _tmpIconZipName = _stmt.getText(_cursorIndexOfIconZipName);
                }
                final Boolean _tmpIsBlur;
                final Integer _tmp_1;
                if (_stmt.isNull(_cursorIndexOfIsBlur)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = (int) (_stmt.getLong(_cursorIndexOfIsBlur));
                }
                if (_tmp_1 == null) {
                    _tmpIsBlur = null;
                } else {
                    _tmpIsBlur = _tmp_1 != 0;
                }
                final Boolean _tmpIsTransparentMockup;
                final Integer _tmp_2;
                if (_stmt.isNull(_cursorIndexOfIsTransparentMockup)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = (int) (_stmt.getLong(_cursorIndexOfIsTransparentMockup));
                }
                if (_tmp_2 == null) {
                    _tmpIsTransparentMockup = null;
                } else {
                    _tmpIsTransparentMockup = _tmp_2 != 0;
                }
                final float _tmpBackgroundScale;
                _tmpBackgroundScale = (float) (_stmt.getDouble(_cursorIndexOfBackgroundScale));
                final float _tmpBackgroundStrokeWidth;
                _tmpBackgroundStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeWidth));
                final float _tmpBackgroundRadius;
                _tmpBackgroundRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundRadius));
                final IconShape _tmpBackgroundShape;
                _tmpBackgroundShape = shapeFromString(_stmt.getText(_cursorIndexOfBackgroundShape));
                final int _tmpBackgroundRotate;
                _tmpBackgroundRotate = (int) (_stmt.getLong(_cursorIndexOfBackgroundRotate));
                final ColorFill _tmpBackgroundFill;
                final int _tmpColor1;
                _tmpColor1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor1));
                final Integer _tmpColor2;
                if (_stmt.isNull(_cursorIndexOfBackgroundFillColor2)) {
                    _tmpColor2 = null;
                } else {
                    _tmpColor2 = (int) (_stmt.getLong(_cursorIndexOfBackgroundFillColor2));
                }
                final float _tmpOpacity;
                _tmpOpacity = (float) (_stmt.getDouble(_cursorIndexOfBackgroundFillOpacity));
                final ColorType _tmpColorType;
                _tmpColorType = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundFillColorType));
                _tmpBackgroundFill = new ColorFill(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
                final ColorFill _tmpBackgroundStroke;
                final int _tmpColor1_1;
                _tmpColor1_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor1));
                final Integer _tmpColor2_1;
                if (_stmt.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
                    _tmpColor2_1 = null;
                } else {
                    _tmpColor2_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundStrokeColor2));
                }
                final float _tmpOpacity_1;
                _tmpOpacity_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundStrokeOpacity));
                final ColorType _tmpColorType_1;
                _tmpColorType_1 = colorTypeFromString(_stmt.getText(_cursorIndexOfBackgroundStrokeColorType));
                _tmpBackgroundStroke = new ColorFill(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
                final ShadowEffect _tmpBackgroundShadow;
                final float _tmpRadius;
                _tmpRadius = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowRadius));
                final float _tmpOffsetX;
                _tmpOffsetX = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetX));
                final float _tmpOffsetY;
                _tmpOffsetY = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOffsetY));
                final int _tmpColor;
                _tmpColor = (int) (_stmt.getLong(_cursorIndexOfBackgroundShadowColor));
                final float _tmpOpacity_2;
                _tmpOpacity_2 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundShadowOpacity));
                _tmpBackgroundShadow = new ShadowEffect(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
                final ShadowEffect _tmpBackgroundInnerShadow;
                final float _tmpRadius_1;
                _tmpRadius_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowRadius));
                final float _tmpOffsetX_1;
                _tmpOffsetX_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetX));
                final float _tmpOffsetY_1;
                _tmpOffsetY_1 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOffsetY));
                final int _tmpColor_1;
                _tmpColor_1 = (int) (_stmt.getLong(_cursorIndexOfBackgroundInnerShadowColor));
                final float _tmpOpacity_3;
                _tmpOpacity_3 = (float) (_stmt.getDouble(_cursorIndexOfBackgroundInnerShadowOpacity));
                _tmpBackgroundInnerShadow = new ShadowEffect(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
                final IconLayers _tmpBackground;
                _tmpBackground = new IconLayers(_tmpBackgroundFill,_tmpBackgroundStroke,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
                final ForegroundLayer _tmpForeground;
                final float _tmpStrokeWidth;
                _tmpStrokeWidth = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeWidth));
                final float _tmpOffsetX_2;
                _tmpOffsetX_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetX));
                final float _tmpOffsetY_2;
                _tmpOffsetY_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundOffsetY));
                final float _tmpScale;
                _tmpScale = (float) (_stmt.getDouble(_cursorIndexOfForegroundScale));
                final int _tmpRotate;
                _tmpRotate = (int) (_stmt.getLong(_cursorIndexOfForegroundRotate));
                final int _tmpMaxLetters;
                _tmpMaxLetters = (int) (_stmt.getLong(_cursorIndexOfForegroundMaxLetters));
                final ColorFill _tmpFill;
                final int _tmpColor1_2;
                _tmpColor1_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor1));
                final Integer _tmpColor2_2;
                if (_stmt.isNull(_cursorIndexOfForegroundFillColor2)) {
                    _tmpColor2_2 = null;
                } else {
                    _tmpColor2_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundFillColor2));
                }
                final float _tmpOpacity_4;
                _tmpOpacity_4 = (float) (_stmt.getDouble(_cursorIndexOfForegroundFillOpacity));
                final ColorType _tmpColorType_2;
                _tmpColorType_2 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundFillColorType));
                _tmpFill = new ColorFill(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
                final ColorFill _tmpStroke;
                final int _tmpColor1_3;
                _tmpColor1_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor1));
                final Integer _tmpColor2_3;
                if (_stmt.isNull(_cursorIndexOfForegroundStrokeColor2)) {
                    _tmpColor2_3 = null;
                } else {
                    _tmpColor2_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundStrokeColor2));
                }
                final float _tmpOpacity_5;
                _tmpOpacity_5 = (float) (_stmt.getDouble(_cursorIndexOfForegroundStrokeOpacity));
                final ColorType _tmpColorType_3;
                _tmpColorType_3 = colorTypeFromString(_stmt.getText(_cursorIndexOfForegroundStrokeColorType));
                _tmpStroke = new ColorFill(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
                final ShadowEffect _tmpShadow;
                final float _tmpRadius_2;
                _tmpRadius_2 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowRadius));
                final float _tmpOffsetX_3;
                _tmpOffsetX_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetX));
                final float _tmpOffsetY_3;
                _tmpOffsetY_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOffsetY));
                final int _tmpColor_2;
                _tmpColor_2 = (int) (_stmt.getLong(_cursorIndexOfForegroundShadowColor));
                final float _tmpOpacity_6;
                _tmpOpacity_6 = (float) (_stmt.getDouble(_cursorIndexOfForegroundShadowOpacity));
                _tmpShadow = new ShadowEffect(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
                final LongShadow _tmpLongShadow;
                final float _tmpRadius_3;
                _tmpRadius_3 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowRadius));
                final int _tmpAngle;
                _tmpAngle = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowAngle));
                final int _tmpColor_3;
                _tmpColor_3 = (int) (_stmt.getLong(_cursorIndexOfForegroundLongShadowColor));
                final float _tmpOpacity_7;
                _tmpOpacity_7 = (float) (_stmt.getDouble(_cursorIndexOfForegroundLongShadowOpacity));
                _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
                _tmpForeground = new ForegroundLayer(_tmpFill,_tmpStroke,_tmpShadow,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
                final AmbientLight _tmpAmbient;
                final int _tmpAngle_1;
                _tmpAngle_1 = (int) (_stmt.getLong(_cursorIndexOfAmbientAngle));
                final float _tmpRadius_4;
                _tmpRadius_4 = (float) (_stmt.getDouble(_cursorIndexOfAmbientRadius));
                final float _tmpIntensity;
                _tmpIntensity = (float) (_stmt.getDouble(_cursorIndexOfAmbientIntensity));
                final LightType _tmpType_1;
                _tmpType_1 = lightTypeFromString(_stmt.getText(_cursorIndexOfAmbientType));
                _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
                final GlossyLight _tmpGlossyLight;
                final int _tmpAngle_2;
                _tmpAngle_2 = (int) (_stmt.getLong(_cursorIndexOfGlossyLightAngle));
                final float _tmpRadius_5;
                _tmpRadius_5 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightRadius));
                final float _tmpIntensity_1;
                _tmpIntensity_1 = (float) (_stmt.getDouble(_cursorIndexOfGlossyLightIntensity));
                _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
                final OverlayStyle _tmpOverlay;
                final TextureType _tmpTexture;
                _tmpTexture = textureFromString(_stmt.getText(_cursorIndexOfOverlayTexture));
                final float _tmpScale_1;
                _tmpScale_1 = (float) (_stmt.getDouble(_cursorIndexOfOverlayScale));
                final int _tmpRotation;
                _tmpRotation = (int) (_stmt.getLong(_cursorIndexOfOverlayRotation));
                final float _tmpOpacity_8;
                _tmpOpacity_8 = (float) (_stmt.getDouble(_cursorIndexOfOverlayOpacity));
                final int _tmpColor_4;
                _tmpColor_4 = (int) (_stmt.getLong(_cursorIndexOfOverlayColor));
                _tmpOverlay = new OverlayStyle(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
                _fluentResult = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName,_tmpIsBlur,_tmpIsTransparentMockup);
            } else {
                // No row has this id, so the continuation receives null.
                _fluentResult = null;
            }
            return _fluentResult;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Binds each id into the placeholders built by deleteByIds and runs the statement once. The
     * list is walked in order: the first element fills parameter 1, the second parameter 2, and so
     * on.
     */
    private Unit executeDeleteIds(final String sql, final List<Integer> ids,
            final SQLiteConnection connection) {
        // The SQL arrives already holding as many placeholders as the list had elements when
        // deleteByIds ran.
        final SQLiteStatement _stmt = connection.prepare(sql);
        try {
            int _argIndex = 1;
            for (Integer _item : ids) {
                // A null element is bound as NULL. id IN (..., NULL) never matches through the
                // NULL entry, so a null element deletes nothing while the other ids still apply.
                if (_item == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _item);
                }
                // The counter advances after every element, null or not, which keeps bind
                // positions in step with the placeholder count.
                _argIndex++;
            }
            // A single step executes the DELETE. Its result is not inspected, and Unit.INSTANCE is
            // returned for the suspending caller.
            _stmt.step();
            return Unit.INSTANCE;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Fills parameters 1 to 72 of either insert statement from the model, in the same order as
     * their column list. Each nested part is fetched once into a local, and its fields are bound
     * in a run. Moving a column in the SQL means moving its bind index here and in bindUpdate.
     */
    private void bindValues(final SQLiteStatement statement,
            final IconModel entity) {
        int _argIndex = 1;
        // The raw id is bound here. The insert SQL wraps this parameter in nullif, so an id of 0
        // arrives in the table as NULL.
        statement.bindLong(_argIndex, entity.getId());
        _argIndex = 2;
        // Nullable text is bound as NULL rather than as an empty string, so reads see isNull as
        // true and restore a Java null.
        if (entity.getName() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getName());
        }
        _argIndex = 3;
        final int _tmp;
        // The style is stored as the mapper's integer id, not as text like the enum fields.
        _tmp = styleConverter.toStyleId(entity.getStyle());
        statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        statement.bindLong(_argIndex, entity.getRotateHorizontally());
        _argIndex = 5;
        statement.bindLong(_argIndex, entity.getRotateVertically());
        _argIndex = 6;
        statement.bindLong(_argIndex, entity.getUpdatedTime());
        _argIndex = 7;
        if (entity.getWallpaper() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getWallpaper());
        }
        _argIndex = 8;
        if (entity.getThumbUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getThumbUrl());
        }
        _argIndex = 9;
        statement.bindLong(_argIndex, entity.getServerId());
        _argIndex = 10;
        // The source is not null-checked. A null source makes sourceToString throw
        // NullPointerException at its switch, so a model without a source cannot be written.
        statement.bindText(_argIndex, sourceToString(entity.getSource()));
        _argIndex = 11;
        if (entity.getIconZipUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getIconZipUrl());
        }
        _argIndex = 12;
        if (entity.getIconZipName() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getIconZipName());
        }
        _argIndex = 13;
        final Integer _tmp_1;
        // isBlur is a nullable Boolean, so three states are kept: null binds NULL, true binds 1
        // and false binds 0. The query side reverses this exactly.
        if (entity.isBlur() == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = entity.isBlur() ? 1 : 0;
        }
        if (_tmp_1 == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 14;
        final Integer _tmp_2;
        if (entity.isTransparentMockup() == null) {
            _tmp_2 = null;
        } else {
            _tmp_2 = entity.isTransparentMockup() ? 1 : 0;
        }
        if (_tmp_2 == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmp_2);
        }
        // The background, foreground, ambient, glossy and overlay parts are dereferenced without
        // null checks. Each must be present on the model, or binding fails with
        // NullPointerException.
        final IconLayers _tmpBackground = entity.getBackground();
        _argIndex = 15;
        statement.bindDouble(_argIndex, _tmpBackground.getScale());
        _argIndex = 16;
        statement.bindDouble(_argIndex, _tmpBackground.getStrokeWidth());
        _argIndex = 17;
        statement.bindDouble(_argIndex, _tmpBackground.getRadius());
        _argIndex = 18;
        // shapeToString writes the enum name that shapeFromString reads back. Any IconShape
        // constant missing from its switch throws.
        statement.bindText(_argIndex, shapeToString(_tmpBackground.getShape()));
        _argIndex = 19;
        statement.bindLong(_argIndex, _tmpBackground.getRotate());
        // Parameters 20 to 23 take the background fill's color1, color2, opacity and color type.
        // Parameters 24 to 27 repeat that pattern for the stroke.
        final ColorFill _tmpFill = _tmpBackground.getFill();
        _argIndex = 20;
        statement.bindLong(_argIndex, _tmpFill.getColor1());
        _argIndex = 21;
        // color2 is a nullable Integer. Null binds NULL so that the read side can restore null.
        if (_tmpFill.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpFill.getColor2());
        }
        _argIndex = 22;
        statement.bindDouble(_argIndex, _tmpFill.getOpacity());
        _argIndex = 23;
        statement.bindText(_argIndex, colorTypeToString(_tmpFill.getColorType()));
        final ColorFill _tmpStroke = _tmpBackground.getStroke();
        _argIndex = 24;
        statement.bindLong(_argIndex, _tmpStroke.getColor1());
        _argIndex = 25;
        if (_tmpStroke.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpStroke.getColor2());
        }
        _argIndex = 26;
        statement.bindDouble(_argIndex, _tmpStroke.getOpacity());
        _argIndex = 27;
        statement.bindText(_argIndex, colorTypeToString(_tmpStroke.getColorType()));
        // Parameters 28 to 32 hold the outer shadow and 33 to 37 the inner shadow, each as radius,
        // offsetX, offsetY, color and opacity.
        final ShadowEffect _tmpShadow = _tmpBackground.getShadow();
        _argIndex = 28;
        statement.bindDouble(_argIndex, _tmpShadow.getRadius());
        _argIndex = 29;
        statement.bindDouble(_argIndex, _tmpShadow.getOffsetX());
        _argIndex = 30;
        statement.bindDouble(_argIndex, _tmpShadow.getOffsetY());
        _argIndex = 31;
        statement.bindLong(_argIndex, _tmpShadow.getColor());
        _argIndex = 32;
        statement.bindDouble(_argIndex, _tmpShadow.getOpacity());
        final ShadowEffect _tmpInnerShadow = _tmpBackground.getInnerShadow();
        _argIndex = 33;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getRadius());
        _argIndex = 34;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOffsetX());
        _argIndex = 35;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOffsetY());
        _argIndex = 36;
        statement.bindLong(_argIndex, _tmpInnerShadow.getColor());
        _argIndex = 37;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOpacity());
        // Foreground fields start at 38 with stroke width, the offsets, scale, rotation and letter
        // limit. The fill follows at 44, the stroke at 48, the shadow at 52 and the long shadow at
        // 57.
        final ForegroundLayer _tmpForeground = entity.getForeground();
        _argIndex = 38;
        statement.bindDouble(_argIndex, _tmpForeground.getStrokeWidth());
        _argIndex = 39;
        statement.bindDouble(_argIndex, _tmpForeground.getOffsetX());
        _argIndex = 40;
        statement.bindDouble(_argIndex, _tmpForeground.getOffsetY());
        _argIndex = 41;
        statement.bindDouble(_argIndex, _tmpForeground.getScale());
        _argIndex = 42;
        statement.bindLong(_argIndex, _tmpForeground.getRotate());
        _argIndex = 43;
        statement.bindLong(_argIndex, _tmpForeground.getMaxLetters());
        final ColorFill _tmpFill_1 = _tmpForeground.getFill();
        _argIndex = 44;
        statement.bindLong(_argIndex, _tmpFill_1.getColor1());
        _argIndex = 45;
        if (_tmpFill_1.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpFill_1.getColor2());
        }
        _argIndex = 46;
        statement.bindDouble(_argIndex, _tmpFill_1.getOpacity());
        _argIndex = 47;
        statement.bindText(_argIndex, colorTypeToString(_tmpFill_1.getColorType()));
        final ColorFill _tmpStroke_1 = _tmpForeground.getStroke();
        _argIndex = 48;
        statement.bindLong(_argIndex, _tmpStroke_1.getColor1());
        _argIndex = 49;
        if (_tmpStroke_1.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpStroke_1.getColor2());
        }
        _argIndex = 50;
        statement.bindDouble(_argIndex, _tmpStroke_1.getOpacity());
        _argIndex = 51;
        statement.bindText(_argIndex, colorTypeToString(_tmpStroke_1.getColorType()));
        final ShadowEffect _tmpShadow_1 = _tmpForeground.getShadow();
        _argIndex = 52;
        statement.bindDouble(_argIndex, _tmpShadow_1.getRadius());
        _argIndex = 53;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOffsetX());
        _argIndex = 54;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOffsetY());
        _argIndex = 55;
        statement.bindLong(_argIndex, _tmpShadow_1.getColor());
        _argIndex = 56;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOpacity());
        // The long shadow fills 57 to 60 as radius, angle, color and opacity. Its angle is an int
        // bound as long.
        final LongShadow _tmpLongShadow = _tmpForeground.getLongShadow();
        _argIndex = 57;
        statement.bindDouble(_argIndex, _tmpLongShadow.getRadius());
        _argIndex = 58;
        statement.bindLong(_argIndex, _tmpLongShadow.getAngle());
        _argIndex = 59;
        statement.bindLong(_argIndex, _tmpLongShadow.getColor());
        _argIndex = 60;
        statement.bindDouble(_argIndex, _tmpLongShadow.getOpacity());
        // Light settings fill 61 to 67: ambient angle, radius, intensity and type, then glossy
        // angle, radius and intensity.
        final AmbientLight _tmpAmbient = entity.getAmbient();
        _argIndex = 61;
        statement.bindLong(_argIndex, _tmpAmbient.getAngle());
        _argIndex = 62;
        statement.bindDouble(_argIndex, _tmpAmbient.getRadius());
        _argIndex = 63;
        statement.bindDouble(_argIndex, _tmpAmbient.getIntensity());
        _argIndex = 64;
        statement.bindText(_argIndex, lightTypeToString(_tmpAmbient.getType()));
        final GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        _argIndex = 65;
        statement.bindLong(_argIndex, _tmpGlossyLight.getAngle());
        _argIndex = 66;
        statement.bindDouble(_argIndex, _tmpGlossyLight.getRadius());
        _argIndex = 67;
        statement.bindDouble(_argIndex, _tmpGlossyLight.getIntensity());
        // Overlay fields fill the last five positions, 68 to 72, ending with the overlay color.
        // The insert SQL has exactly 72 placeholders, so nothing follows.
        final OverlayStyle _tmpOverlay = entity.getOverlay();
        _argIndex = 68;
        // textureToString throws for a texture constant it does not list, which stops the write
        // before the statement runs.
        statement.bindText(_argIndex, textureToString(_tmpOverlay.getTexture()));
        _argIndex = 69;
        statement.bindDouble(_argIndex, _tmpOverlay.getScale());
        _argIndex = 70;
        statement.bindLong(_argIndex, _tmpOverlay.getRotation());
        _argIndex = 71;
        statement.bindDouble(_argIndex, _tmpOverlay.getOpacity());
        _argIndex = 72;
        statement.bindLong(_argIndex, _tmpOverlay.getColor());
    }

    /**
     * Binds the same 72 values at the same positions as bindValues, then binds the id a second
     * time at 73 for WHERE id = ?. The two methods must be edited together, or inserts and updates
     * will store different layouts.
     */
    private void bindUpdate(final SQLiteStatement statement,
            final IconModel entity) {
        int _argIndex = 1;
        // Unlike the inserts, this id is not passed through nullif. Updating a model with id 0
        // sets id to 0 and targets a row whose id is 0.
        statement.bindLong(_argIndex, entity.getId());
        _argIndex = 2;
        if (entity.getName() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getName());
        }
        _argIndex = 3;
        final int _tmp;
        _tmp = styleConverter.toStyleId(entity.getStyle());
        statement.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        statement.bindLong(_argIndex, entity.getRotateHorizontally());
        _argIndex = 5;
        statement.bindLong(_argIndex, entity.getRotateVertically());
        _argIndex = 6;
        statement.bindLong(_argIndex, entity.getUpdatedTime());
        _argIndex = 7;
        if (entity.getWallpaper() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getWallpaper());
        }
        _argIndex = 8;
        if (entity.getThumbUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getThumbUrl());
        }
        _argIndex = 9;
        statement.bindLong(_argIndex, entity.getServerId());
        _argIndex = 10;
        statement.bindText(_argIndex, sourceToString(entity.getSource()));
        _argIndex = 11;
        if (entity.getIconZipUrl() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getIconZipUrl());
        }
        _argIndex = 12;
        if (entity.getIconZipName() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindText(_argIndex, entity.getIconZipName());
        }
        _argIndex = 13;
        final Integer _tmp_1;
        if (entity.isBlur() == null) {
            _tmp_1 = null;
        } else {
            _tmp_1 = entity.isBlur() ? 1 : 0;
        }
        if (_tmp_1 == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 14;
        final Integer _tmp_2;
        if (entity.isTransparentMockup() == null) {
            _tmp_2 = null;
        } else {
            _tmp_2 = entity.isTransparentMockup() ? 1 : 0;
        }
        if (_tmp_2 == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmp_2);
        }
        final IconLayers _tmpBackground = entity.getBackground();
        _argIndex = 15;
        statement.bindDouble(_argIndex, _tmpBackground.getScale());
        _argIndex = 16;
        statement.bindDouble(_argIndex, _tmpBackground.getStrokeWidth());
        _argIndex = 17;
        statement.bindDouble(_argIndex, _tmpBackground.getRadius());
        _argIndex = 18;
        statement.bindText(_argIndex, shapeToString(_tmpBackground.getShape()));
        _argIndex = 19;
        statement.bindLong(_argIndex, _tmpBackground.getRotate());
        final ColorFill _tmpFill = _tmpBackground.getFill();
        _argIndex = 20;
        statement.bindLong(_argIndex, _tmpFill.getColor1());
        _argIndex = 21;
        if (_tmpFill.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpFill.getColor2());
        }
        _argIndex = 22;
        statement.bindDouble(_argIndex, _tmpFill.getOpacity());
        _argIndex = 23;
        statement.bindText(_argIndex, colorTypeToString(_tmpFill.getColorType()));
        final ColorFill _tmpStroke = _tmpBackground.getStroke();
        _argIndex = 24;
        statement.bindLong(_argIndex, _tmpStroke.getColor1());
        _argIndex = 25;
        if (_tmpStroke.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpStroke.getColor2());
        }
        _argIndex = 26;
        statement.bindDouble(_argIndex, _tmpStroke.getOpacity());
        _argIndex = 27;
        statement.bindText(_argIndex, colorTypeToString(_tmpStroke.getColorType()));
        final ShadowEffect _tmpShadow = _tmpBackground.getShadow();
        _argIndex = 28;
        statement.bindDouble(_argIndex, _tmpShadow.getRadius());
        _argIndex = 29;
        statement.bindDouble(_argIndex, _tmpShadow.getOffsetX());
        _argIndex = 30;
        statement.bindDouble(_argIndex, _tmpShadow.getOffsetY());
        _argIndex = 31;
        statement.bindLong(_argIndex, _tmpShadow.getColor());
        _argIndex = 32;
        statement.bindDouble(_argIndex, _tmpShadow.getOpacity());
        final ShadowEffect _tmpInnerShadow = _tmpBackground.getInnerShadow();
        _argIndex = 33;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getRadius());
        _argIndex = 34;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOffsetX());
        _argIndex = 35;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOffsetY());
        _argIndex = 36;
        statement.bindLong(_argIndex, _tmpInnerShadow.getColor());
        _argIndex = 37;
        statement.bindDouble(_argIndex, _tmpInnerShadow.getOpacity());
        final ForegroundLayer _tmpForeground = entity.getForeground();
        _argIndex = 38;
        statement.bindDouble(_argIndex, _tmpForeground.getStrokeWidth());
        _argIndex = 39;
        statement.bindDouble(_argIndex, _tmpForeground.getOffsetX());
        _argIndex = 40;
        statement.bindDouble(_argIndex, _tmpForeground.getOffsetY());
        _argIndex = 41;
        statement.bindDouble(_argIndex, _tmpForeground.getScale());
        _argIndex = 42;
        statement.bindLong(_argIndex, _tmpForeground.getRotate());
        _argIndex = 43;
        statement.bindLong(_argIndex, _tmpForeground.getMaxLetters());
        final ColorFill _tmpFill_1 = _tmpForeground.getFill();
        _argIndex = 44;
        statement.bindLong(_argIndex, _tmpFill_1.getColor1());
        _argIndex = 45;
        if (_tmpFill_1.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpFill_1.getColor2());
        }
        _argIndex = 46;
        statement.bindDouble(_argIndex, _tmpFill_1.getOpacity());
        _argIndex = 47;
        statement.bindText(_argIndex, colorTypeToString(_tmpFill_1.getColorType()));
        final ColorFill _tmpStroke_1 = _tmpForeground.getStroke();
        _argIndex = 48;
        statement.bindLong(_argIndex, _tmpStroke_1.getColor1());
        _argIndex = 49;
        if (_tmpStroke_1.getColor2() == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindLong(_argIndex, _tmpStroke_1.getColor2());
        }
        _argIndex = 50;
        statement.bindDouble(_argIndex, _tmpStroke_1.getOpacity());
        _argIndex = 51;
        statement.bindText(_argIndex, colorTypeToString(_tmpStroke_1.getColorType()));
        final ShadowEffect _tmpShadow_1 = _tmpForeground.getShadow();
        _argIndex = 52;
        statement.bindDouble(_argIndex, _tmpShadow_1.getRadius());
        _argIndex = 53;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOffsetX());
        _argIndex = 54;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOffsetY());
        _argIndex = 55;
        statement.bindLong(_argIndex, _tmpShadow_1.getColor());
        _argIndex = 56;
        statement.bindDouble(_argIndex, _tmpShadow_1.getOpacity());
        final LongShadow _tmpLongShadow = _tmpForeground.getLongShadow();
        _argIndex = 57;
        statement.bindDouble(_argIndex, _tmpLongShadow.getRadius());
        _argIndex = 58;
        statement.bindLong(_argIndex, _tmpLongShadow.getAngle());
        _argIndex = 59;
        statement.bindLong(_argIndex, _tmpLongShadow.getColor());
        _argIndex = 60;
        statement.bindDouble(_argIndex, _tmpLongShadow.getOpacity());
        final AmbientLight _tmpAmbient = entity.getAmbient();
        _argIndex = 61;
        statement.bindLong(_argIndex, _tmpAmbient.getAngle());
        _argIndex = 62;
        statement.bindDouble(_argIndex, _tmpAmbient.getRadius());
        _argIndex = 63;
        statement.bindDouble(_argIndex, _tmpAmbient.getIntensity());
        _argIndex = 64;
        statement.bindText(_argIndex, lightTypeToString(_tmpAmbient.getType()));
        final GlossyLight _tmpGlossyLight = entity.getGlossyLight();
        _argIndex = 65;
        statement.bindLong(_argIndex, _tmpGlossyLight.getAngle());
        _argIndex = 66;
        statement.bindDouble(_argIndex, _tmpGlossyLight.getRadius());
        _argIndex = 67;
        statement.bindDouble(_argIndex, _tmpGlossyLight.getIntensity());
        final OverlayStyle _tmpOverlay = entity.getOverlay();
        _argIndex = 68;
        statement.bindText(_argIndex, textureToString(_tmpOverlay.getTexture()));
        _argIndex = 69;
        statement.bindDouble(_argIndex, _tmpOverlay.getScale());
        _argIndex = 70;
        statement.bindLong(_argIndex, _tmpOverlay.getRotation());
        _argIndex = 71;
        statement.bindDouble(_argIndex, _tmpOverlay.getOpacity());
        _argIndex = 72;
        statement.bindLong(_argIndex, _tmpOverlay.getColor());
        _argIndex = 73;
        // Parameter 73 selects the row. For a model with id 17 the statement rewrites row 17, and
        // it leaves the table unchanged when no such row exists.
        statement.bindLong(_argIndex, entity.getId());
    }

    /**
     * Converts a texture to the text stored in overlay_texture. textureFromString must map each
     * returned string back to the same constant for an overlay to survive a save and reload.
     */
    private String textureToString(final TextureType _value) {
        // Switching on a null enum throws NullPointerException before any case is tried.
        switch (_value) {
            case T1: {
                return "T1";
            }
            case T2: {
                return "T2";
            }
            case T3: {
                return "T3";
            }
            case T4: {
                return "T4";
            }
            case T5: {
                return "T5";
            }
            case T6: {
                return "T6";
            }
            case T7: {
                return "T7";
            }
            case T8: {
                return "T8";
            }
            case T9: {
                return "T9";
            }
            case T10: {
                return "T10";
            }
            case T11: {
                return "T11";
            }
            case T12: {
                return "T12";
            }
            case T13: {
                return "T13";
            }
            case T14: {
                return "T14";
            }
            case T15: {
                return "T15";
            }
            case T16: {
                return "T16";
            }
            case T17: {
                return "T17";
            }
            case T18: {
                return "T18";
            }
            case T19: {
                return "T19";
            }
            case T20: {
                return "T20";
            }
            case T21: {
                // The stored text for T21 comes from a constant in another class rather than from
                // an inline literal.
                return SWSwUopJAUf.CaOLGQURdfrue;
            }
            case T22: {
                return "T22";
            }
            case T23: {
                return "T23";
            }
            case T24: {
                return "T24";
            }
            case T25: {
                return "T25";
            }
            case T26: {
                return "T26";
            }
            case T27: {
                return "T27";
            }
            case T28: {
                return "T28";
            }
            case T29: {
                return "T29";
            }
            case T30: {
                return "T30";
            }
            // The constant named F is stored as "T31", and textureFromString maps "T31" back to F,
            // so this pair round-trips.
            case F: {
                return "T31";
            }
            case T32: {
                return "T32";
            }
            case T33: {
                return "T33";
            }
            case T34: {
                return "T34";
            }
            case T35: {
                return "T35";
            }
            case T36: {
                return "T36";
            }
            case T37: {
                return "T37";
            }
            case T38: {
                return "T38";
            }
            case T39: {
                return "T39";
            }
            case T40: {
                return "T40";
            }
            case T41: {
                return "T41";
            }
            case T42: {
                return "T42";
            }
            case T43: {
                return "T43";
            }
            case T44: {
                return "T44";
            }
            case T45: {
                return "T45";
            }
            case T46: {
                return "T46";
            }
            case T47: {
                return "T47";
            }
            case T48: {
                return "T48";
            }
            case T49: {
                return "T49";
            }
            case T50: {
                return "T50";
            }
            default: {
                // Reached by any TextureType constant not listed above. The write fails before its
                // statement runs.
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Turns stored overlay_texture text back into a TextureType. The string switch compares by
     * hashCode and then by equals, and any text without a case falls to the default branch.
     */
    private TextureType textureFromString(final String _value) {
        // A null string throws NullPointerException at the switch rather than reaching the default
        // branch.
        switch (_value) {
            case "T1": {
                return TextureType.T1;
            }
            case "T2": {
                return TextureType.T2;
            }
            case "T3": {
                return TextureType.T3;
            }
            case "T4": {
                return TextureType.T4;
            }
            case "T5": {
                return TextureType.T5;
            }
            case "T6": {
                return TextureType.T6;
            }
            case "T7": {
                return TextureType.T7;
            }
            case "T8": {
                return TextureType.T8;
            }
            case "T9": {
                return TextureType.T9;
            }
            case "T10": {
                return TextureType.T10;
            }
            case "T11": {
                return TextureType.T11;
            }
            case "T12": {
                return TextureType.T12;
            }
            case "T13": {
                return TextureType.T13;
            }
            case "T14": {
                return TextureType.T14;
            }
            case "T15": {
                return TextureType.T15;
            }
            case "T16": {
                return TextureType.T16;
            }
            case "T17": {
                return TextureType.T17;
            }
            case "T18": {
                return TextureType.T18;
            }
            case "T19": {
                return TextureType.T19;
            }
            case "T20": {
                return TextureType.T20;
            }
            case "T21": {
                return TextureType.T21;
            }
            case "T22": {
                return TextureType.T22;
            }
            case "T23": {
                return TextureType.T23;
            }
            case "T24": {
                return TextureType.T24;
            }
            case "T25": {
                return TextureType.T25;
            }
            case "T26": {
                return TextureType.T26;
            }
            case "T27": {
                return TextureType.T27;
            }
            case "T28": {
                return TextureType.T28;
            }
            case "T29": {
                return TextureType.T29;
            }
            case "T30": {
                return TextureType.T30;
            }
            // This is the inverse of the F case in textureToString.
            case "T31": {
                return TextureType.F;
            }
            case "T32": {
                return TextureType.T32;
            }
            case "T33": {
                return TextureType.T33;
            }
            case "T34": {
                return TextureType.T34;
            }
            case "T36": {
                return TextureType.T36;
            }
            case "T37": {
                return TextureType.T37;
            }
            case "T38": {
                return TextureType.T38;
            }
            case "T39": {
                return TextureType.T39;
            }
            case "T40": {
                return TextureType.T40;
            }
            case "T41": {
                return TextureType.T41;
            }
            case "T42": {
                return TextureType.T42;
            }
            case "T43": {
                return TextureType.T43;
            }
            case "T44": {
                return TextureType.T44;
            }
            case "T45": {
                return TextureType.T45;
            }
            case "T46": {
                return TextureType.T46;
            }
            case "T47": {
                return TextureType.T47;
            }
            case "T48": {
                return TextureType.T48;
            }
            case "T49": {
                return TextureType.T49;
            }
            case "T50": {
                return TextureType.T50;
            }
            // Text matching none of the cases above lands here. It is tested once more against one
            // constant before the method gives up.
            default: {
                // compared against a shared constant, by hash code first as for the other values
                if (_value.hashCode() == 82358 && _value.equals(BzKbGHWMq.HRojK)) {
                    // This is the only path to T35: the value must have hash 82358 and be equal to
                    // the constant.
                    return TextureType.T35;
                }
                // Any other unmatched text throws, which aborts the row read in whichever query
                // called this converter.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Writes the type column. Only SERVER and LOCAL are handled, and the literal 'SERVER' in
     * queryByServerId relies on this exact spelling.
     */
    private String sourceToString(final IconSource _value) {
        switch (_value) {
            case SERVER: {
                return "SERVER";
            }
            case LOCAL: {
                return "LOCAL";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * The reverse of sourceToString. The comparison is case-sensitive, so text such as "server"
     * throws.
     */
    private IconSource sourceFromString(final String _value) {
        switch (_value) {
            case "SERVER": {
                return IconSource.SERVER;
            }
            case "LOCAL": {
                return IconSource.LOCAL;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Writes ambient_type as the constant's name, either RADIO or LINEAR.
     */
    private String lightTypeToString(final LightType _value) {
        switch (_value) {
            case RADIO: {
                return "RADIO";
            }
            case LINEAR: {
                return "LINEAR";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Reads ambient_type back. Text other than RADIO or LINEAR, compared case-sensitively, throws
     * and aborts the row read.
     */
    private LightType lightTypeFromString(final String _value) {
        switch (_value) {
            case "RADIO": {
                return LightType.RADIO;
            }
            case "LINEAR": {
                return LightType.LINEAR;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Writes the color type column of a ColorFill. bindValues and bindUpdate each call it four
     * times per model, once each for the background fill, background stroke, foreground fill and
     * foreground stroke.
     */
    private String colorTypeToString(final ColorType _value) {
        switch (_value) {
            case APP_COLOR: {
                return "APP_COLOR";
            }
            case FIXED_COLOR: {
                return "FIXED_COLOR";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Reads the four colorType columns back. A single unknown value makes the whole row fail to
     * load.
     */
    private ColorType colorTypeFromString(final String _value) {
        switch (_value) {
            case "APP_COLOR": {
                return ColorType.APP_COLOR;
            }
            case "FIXED_COLOR": {
                return ColorType.FIXED_COLOR;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }

    /**
     * Stores the background shape by name. The five names here are the only ones shapeFromString
     * accepts.
     */
    private String shapeToString(final IconShape _value) {
        switch (_value) {
            case IOS: {
                return "IOS";
            }
            case SAMSUNG: {
                return "SAMSUNG";
            }
            case OVAL: {
                return "OVAL";
            }
            case ROUND_SQUARE: {
                return "ROUND_SQUARE";
            }
            case SQUARE: {
                return "SQUARE";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
        }
    }

    /**
     * Reads background_shape back. Unknown or differently cased text throws
     * IllegalArgumentException.
     */
    private IconShape shapeFromString(final String _value) {
        switch (_value) {
            case "IOS": {
                return IconShape.IOS;
            }
            case "SAMSUNG": {
                return IconShape.SAMSUNG;
            }
            case "OVAL": {
                return IconShape.OVAL;
            }
            case "ROUND_SQUARE": {
                return IconShape.ROUND_SQUARE;
            }
            case "SQUARE": {
                return IconShape.SQUARE;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
