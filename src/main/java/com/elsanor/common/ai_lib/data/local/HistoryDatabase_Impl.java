/*
 * Defines the Room database for twelve tables holding chat messages, conversations, model items,
 * prompt categories and prompts, and AI image data, at schema version 8. Room asks
 * createOpenDelegate for a delegate whose callbacks build every table on a fresh file, drop them
 * for a destructive rebuild, and check an existing file column by column after any migration. Each
 * time a connection opens, onOpen turns on foreign key enforcement and starts change tracking over
 * the same twelve table names that createInvalidationTracker lists. Ten accessors each lazily
 * build one DAO implementation, pass it this database object, and cache it for every later call.
 */
package com.elsanor.common.ai_lib.data.local;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import app.chat.dao.AiImageModelDaoImpl;
import app.chat.dao.CategoryImageAiDao;
import app.chat.dao.CategoryImageAiDaoImpl;
import app.chat.dao.CategoryStyleDao;
import app.chat.dao.CategoryStyleDaoImpl;
import app.chat.dao.ChatDao;
import app.chat.dao.ChatMessageDaoImpl;
import app.chat.dao.ConversationDaoImpl;
import app.chat.dao.HistoryImageDao;
import app.chat.dao.HistoryImageDaoImpl;
import app.chat.dao.ImageAiDaoImpl;
import app.chat.dao.ModelItemDao;
import app.chat.dao.ModelItemDao2;
import app.chat.dao.ModelItemDaoImpl;
import app.chat.dao.PromptCategoryDaoImpl;
import app.chat.dao.PromptCategoryDataSource;
import app.chat.dao.PromptDao;
import app.chat.dao.PromptDaoImpl;
import app.chat.dao.PromptWriteDao;
import app.chat.dao.SyncStore;

import app.db.sqlite.SqlUtils;
import androidx.sqlite.SQLiteConnection;

import fm.strings.IndexNames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.bigo.ads.api.popup.GOw.MCWGF;

/**
 * Unchecked warnings are suppressed mainly because getAutoMigrations and
 * getRequiredAutoMigrationSpecs use the raw List, Map and Set types that their overridden
 * signatures declare.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDatabase_Impl extends HistoryDatabase {
  // Cached ConversationDaoImpl handed out by conversationDao(); volatile so a thread that sees it
  // non-null also sees the finished object that another thread built inside the lock.
  private volatile SyncStore conversationDao;

  // Cached ChatMessageDaoImpl handed out by chatMessageDao(); null until that accessor first runs.
  private volatile ChatDao chatMessageDao;

  // Cached ModelItemDaoImpl handed out by modelItemDao() as a ModelItemDao2.
  private volatile ModelItemDao2 modelItemDao;

  // Despite its name, this holds the PromptCategoryDaoImpl built by promptCategoryDao() and typed
  // as ModelItemDao.
  private volatile ModelItemDao promptCategoryDao;

  // Holds the PromptDaoImpl built by subPromptCategoryDao(), typed as PromptCategoryDataSource.
  private volatile PromptCategoryDataSource subPromptCategoryDao;

  // Holds the ImageAiDaoImpl built by promptDao(), typed as PromptWriteDao.
  private volatile PromptWriteDao promptDao;

  // Holds the CategoryImageAiDaoImpl built by imageAiDao().
  private volatile CategoryImageAiDao imageAiDao;

  // Holds the HistoryImageDaoImpl built by historyImageAiDao().
  private volatile HistoryImageDao historyImageAiDao;

  // Holds the AiImageModelDaoImpl built by categoryImageAiDao(), typed as PromptDao.
  private volatile PromptDao categoryImageAiDao;

  // Holds the CategoryStyleDaoImpl built by aiImageModelDao(), typed as CategoryStyleDao.
  private volatile CategoryStyleDao aiImageModelDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The arguments are the schema version (8), the identity hash that createAllTables also writes
    // into room_master_table, and a legacy hash; Room compares the stored hash with these on open
    // to detect a schema mismatch, so the second argument and the string at the end of
    // createAllTables must stay identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(8, "3e8e2c1ab038842f9e2c2e1ccbe9c410", "ca56574b706a21b251052419a18d3cd8") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `ChatMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` INTEGER NOT NULL, `text` TEXT NOT NULL, `isFullAnswer` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `createdTime` INTEGER NOT NULL, `isAnswer` INTEGER NOT NULL, `imageBase64` TEXT, `pdfName` TEXT, `pdfContent` TEXT, `prompt` TEXT, `reported` INTEGER NOT NULL, `questionId` INTEGER, `generating` INTEGER NOT NULL, `modelItemEntityId` INTEGER, `fileItemEntities` TEXT, `listSuggest` TEXT, `messageId` TEXT, `assistantMessageId` TEXT, FOREIGN KEY(`modelItemEntityId`) REFERENCES `ModelItemEntity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Indexing the foreign key column lets the ON DELETE SET NULL step and joins on the model
        // find matching messages without a full scan; its name must match the index name that
        // onValidateSchema expects or validation fails.
        SqlUtils.executeStatement(connection, "CREATE INDEX IF NOT EXISTS `index_ChatMessage_modelItemEntityId` ON `ChatMessage` (`modelItemEntityId`)");
        // No foreign key ties ChatMessage.conversationId to this table, so the database itself
        // does not remove or null messages when a conversation row is deleted.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `Conversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `lastTimeUpdated` INTEGER NOT NULL, `chatId` TEXT, `isFullConversation` INTEGER NOT NULL)");
        // id is a plain INTEGER primary key without AUTOINCREMENT, so callers must supply ids;
        // inserting a duplicate id hits the primary key constraint.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `ModelItemEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `description` TEXT NOT NULL, `icon` TEXT NOT NULL, `isPublic` INTEGER NOT NULL, `proType` INTEGER NOT NULL, `isSelect` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // `order` is backtick-quoted because ORDER is an SQL keyword; subCategories is a NOT NULL
        // TEXT column, so the list it carries must be stored in a textual form and may not be
        // null.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `PromptCategoryEntity` (`id` INTEGER NOT NULL, `icon` TEXT, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, `subCategories` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // categoryId has no foreign key here, so a sub-category row can name a category id that
        // does not exist in PromptCategoryEntity.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `SubPromptCategoryEntity` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Like the other catalogue tables, ids come from the caller rather than from SQLite.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `PromptEntity` (`id` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `suggestedPrompt` TEXT NOT NULL, `isUnlock` INTEGER NOT NULL, `isReport` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column is NOT NULL, so an insert that leaves prompt, image or thumb null fails.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `image_ai` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `prompt` TEXT NOT NULL, `image` TEXT NOT NULL, `credit` INTEGER NOT NULL, `order` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `applyCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `thumb` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The local id autoincrements while idServer carries a separate text identifier;
        // creditsUsed and created are stored as TEXT while createdAt and updatedAt are INTEGER.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `HistoryImageAiEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idServer` TEXT NOT NULL, `imageId` TEXT NOT NULL, `prompt` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `creditsUsed` TEXT NOT NULL, `created` TEXT NOT NULL, `ratio` TEXT NOT NULL, `isReport` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `idCategoryStyle` INTEGER, `idStyle` INTEGER, `idModel` INTEGER, `isReported` INTEGER NOT NULL, `suggestionId` INTEGER, `imageEditAi` TEXT)");
        // The unique index allows at most one row per idServer, so a second insert with the same
        // value fails or replaces, depending on the conflict strategy the DAO uses.
        SqlUtils.executeStatement(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_HistoryImageAiEntity_idServer` ON `HistoryImageAiEntity` (`idServer`)");
        // Same column layout as image_category_style; the two are separate tables and validated
        // separately.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `category_image_ai` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // icon is the only nullable column in this table.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `ai_image_models` (`id` INTEGER NOT NULL, `model` TEXT NOT NULL, `name` TEXT NOT NULL, `credit` INTEGER NOT NULL, `sampleCredit` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `icon` TEXT, PRIMARY KEY(`id`))");
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `image_category_style` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // categoryId carries no foreign key, so nothing in the schema links these rows to
        // image_category_style.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS `sub_category_style` (`id` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `type` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `isPro` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; onValidateSchema does not check it.
        SqlUtils.executeStatement(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one row, so re-running
        // this step overwrites the stored hash instead of adding a second row.
        SqlUtils.executeStatement(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e8e2c1ab038842f9e2c2e1ccbe9c410')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // ChatMessage, the only table holding a foreign key, is dropped before ModelItemEntity,
        // which it references. room_master_table is not in this list; its single row is rewritten
        // when createAllTables runs again.
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `ChatMessage`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `Conversation`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `ModelItemEntity`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `PromptCategoryEntity`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `SubPromptCategoryEntity`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `PromptEntity`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `image_ai`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `HistoryImageAiEntity`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `category_image_ai`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `ai_image_models`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `image_category_style`");
        SqlUtils.executeStatement(connection, "DROP TABLE IF EXISTS `sub_category_style`");
      }

      // No extra setup runs after the tables are first created, so a new database starts with
      // every table empty.
      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        SqlUtils.executeStatement(connection, "PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so observers of the twelve tables listed in
        // createInvalidationTracker are told about writes.
        internalInitInvalidationTracker(connection);
      }

      // Nothing runs after migrations; Room then runs onValidateSchema on the migrated file.
      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes any triggers Room uses to keep full-text-search tables in sync before migration
        // steps run.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      // Rebuilds the expected description of each table and compares it with what TableInfo.read
      // finds on the connection. Tables are checked in a fixed order and the first mismatch
      // returns false with an expected-versus-found message naming the table and entity class, so
      // later tables go unchecked. Room treats a false result as a failed migration.
      @Override
      @NonNull
      public ValidationResult onValidateSchema(@NonNull final SQLiteConnection connection) {
        // The initial capacity of 19 equals the number of columns put below. Each Column carries
        // the name, the declared SQL type, whether it is NOT NULL, its position in the primary key
        // (1 for id, 0 for the rest), no default value, and a created-from flag of 1.
        final Map<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(19);
        _columnsChatMessage.put("id", new TableInfo.Column(MCWGF.XeyTGeWDFqKj, "INTEGER", true, 1, null, 1));
        _columnsChatMessage.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsChatMessage.put("isFullAnswer", new TableInfo.Column("isFullAnswer", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("conversationId", new TableInfo.Column("conversationId", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("isAnswer", new TableInfo.Column("isAnswer", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("imageBase64", new TableInfo.Column("imageBase64", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("pdfName", new TableInfo.Column("pdfName", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("pdfContent", new TableInfo.Column("pdfContent", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("prompt", new TableInfo.Column("prompt", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("reported", new TableInfo.Column("reported", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("questionId", new TableInfo.Column("questionId", "INTEGER", false, 0, null, 1));
        _columnsChatMessage.put("generating", new TableInfo.Column("generating", "INTEGER", true, 0, null, 1));
        _columnsChatMessage.put("modelItemEntityId", new TableInfo.Column("modelItemEntityId", "INTEGER", false, 0, null, 1));
        _columnsChatMessage.put("fileItemEntities", new TableInfo.Column("fileItemEntities", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("listSuggest", new TableInfo.Column("listSuggest", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("messageId", new TableInfo.Column("messageId", "TEXT", false, 0, null, 1));
        _columnsChatMessage.put("assistantMessageId", new TableInfo.Column("assistantMessageId", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the DDL: references ModelItemEntity(id), ON DELETE SET NULL, ON UPDATE NO
        // ACTION; a foreign key missing from the file or declared differently makes the comparison
        // fail.
        _foreignKeysChatMessage.add(new TableInfo.ForeignKey("ModelItemEntity", "SET NULL", "NO ACTION", Arrays.asList("modelItemEntityId"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(1);
        // Non-unique, ascending index on modelItemEntityId; its name comes from
        // IndexNames.chatMessageModelItemIndex and must equal the index name created in
        // createAllTables for validation to pass.
        _indicesChatMessage.add(new TableInfo.Index(IndexNames.chatMessageModelItemIndex, false, Arrays.asList("modelItemEntityId"), Arrays.asList("ASC")));
        final TableInfo _infoChatMessage = new TableInfo("ChatMessage", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        // Reads the live columns, foreign keys and indices of ChatMessage from the connection.
        final TableInfo _existingChatMessage = TableInfo.read(connection, "ChatMessage");
        // Any difference, such as a nullability change on one column, stops validation here and
        // reports both descriptions.
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return new ValidationResult(false, "ChatMessage(com.elsanor.common.ai_lib.data.local.entity.ChatMessage).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Five columns with capacity 5; only chatId may be null.
        final Map<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(5);
        _columnsConversation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsConversation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsConversation.put("lastTimeUpdated", new TableInfo.Column("lastTimeUpdated", "INTEGER", true, 0, null, 1));
        _columnsConversation.put("chatId", new TableInfo.Column("chatId", "TEXT", false, 0, null, 1));
        _columnsConversation.put("isFullConversation", new TableInfo.Column("isFullConversation", "INTEGER", true, 0, null, 1));
        // Empty foreign key and index sets, so the file must have none on this table for the
        // comparison to pass.
        final Set<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversation = new TableInfo("Conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(connection, "Conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new ValidationResult(false, "Conversation(com.elsanor.common.ai_lib.data.local.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Nine NOT NULL columns; id is the first and only primary key column, matching PRIMARY
        // KEY(`id`) in the DDL.
        final Map<String, TableInfo.Column> _columnsModelItemEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsModelItemEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsModelItemEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsModelItemEntity.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsModelItemEntity.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsModelItemEntity.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsModelItemEntity.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, 1));
        _columnsModelItemEntity.put("proType", new TableInfo.Column("proType", "INTEGER", true, 0, null, 1));
        _columnsModelItemEntity.put("isSelect", new TableInfo.Column("isSelect", "INTEGER", true, 0, null, 1));
        _columnsModelItemEntity.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysModelItemEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesModelItemEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModelItemEntity = new TableInfo("ModelItemEntity", _columnsModelItemEntity, _foreignKeysModelItemEntity, _indicesModelItemEntity);
        final TableInfo _existingModelItemEntity = TableInfo.read(connection, "ModelItemEntity");
        if (!_infoModelItemEntity.equals(_existingModelItemEntity)) {
          return new ValidationResult(false, "ModelItemEntity(com.elsanor.common.ai_lib.data.local.entity.ModelItemEntity).\n"
                  + " Expected:\n" + _infoModelItemEntity + "\n"
                  + " Found:\n" + _existingModelItemEntity);
        }
        // The nullable icon and NOT NULL subCategories here must match the DDL, or an existing
        // file fails validation.
        final Map<String, TableInfo.Column> _columnsPromptCategoryEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsPromptCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPromptCategoryEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsPromptCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPromptCategoryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPromptCategoryEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsPromptCategoryEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsPromptCategoryEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsPromptCategoryEntity.put("subCategories", new TableInfo.Column("subCategories", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysPromptCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPromptCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromptCategoryEntity = new TableInfo("PromptCategoryEntity", _columnsPromptCategoryEntity, _foreignKeysPromptCategoryEntity, _indicesPromptCategoryEntity);
        final TableInfo _existingPromptCategoryEntity = TableInfo.read(connection, "PromptCategoryEntity");
        if (!_infoPromptCategoryEntity.equals(_existingPromptCategoryEntity)) {
          return new ValidationResult(false, "PromptCategoryEntity(com.elsanor.common.ai_lib.data.local.entity.PromptCategoryEntity).\n"
                  + " Expected:\n" + _infoPromptCategoryEntity + "\n"
                  + " Found:\n" + _existingPromptCategoryEntity);
        }
        // Eight columns with icon nullable; this layout differs from PromptCategoryEntity only in
        // categoryId replacing subCategories.
        final Map<String, TableInfo.Column> _columnsSubPromptCategoryEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsSubPromptCategoryEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubPromptCategoryEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsSubPromptCategoryEntity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysSubPromptCategoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSubPromptCategoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubPromptCategoryEntity = new TableInfo("SubPromptCategoryEntity", _columnsSubPromptCategoryEntity, _foreignKeysSubPromptCategoryEntity, _indicesSubPromptCategoryEntity);
        final TableInfo _existingSubPromptCategoryEntity = TableInfo.read(connection, "SubPromptCategoryEntity");
        if (!_infoSubPromptCategoryEntity.equals(_existingSubPromptCategoryEntity)) {
          return new ValidationResult(false, "SubPromptCategoryEntity(com.elsanor.common.ai_lib.data.local.entity.SubPromptCategoryEntity).\n"
                  + " Expected:\n" + _infoSubPromptCategoryEntity + "\n"
                  + " Found:\n" + _existingSubPromptCategoryEntity);
        }
        // Six NOT NULL columns with no foreign key or index.
        final Map<String, TableInfo.Column> _columnsPromptEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsPromptEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPromptEntity.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsPromptEntity.put("suggestedPrompt", new TableInfo.Column("suggestedPrompt", "TEXT", true, 0, null, 1));
        _columnsPromptEntity.put("isUnlock", new TableInfo.Column("isUnlock", "INTEGER", true, 0, null, 1));
        _columnsPromptEntity.put("isReport", new TableInfo.Column("isReport", "INTEGER", true, 0, null, 1));
        _columnsPromptEntity.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysPromptEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPromptEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPromptEntity = new TableInfo("PromptEntity", _columnsPromptEntity, _foreignKeysPromptEntity, _indicesPromptEntity);
        final TableInfo _existingPromptEntity = TableInfo.read(connection, "PromptEntity");
        if (!_infoPromptEntity.equals(_existingPromptEntity)) {
          return new ValidationResult(false, "PromptEntity(com.elsanor.common.ai_lib.data.local.entity.PromptEntity).\n"
                  + " Expected:\n" + _infoPromptEntity + "\n"
                  + " Found:\n" + _existingPromptEntity);
        }
        // Ten NOT NULL columns; the expected table name is image_ai, the same name used in the DDL
        // and the drop list.
        final Map<String, TableInfo.Column> _columnsImageAi = new HashMap<String, TableInfo.Column>(10);
        _columnsImageAi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsImageAi.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
        _columnsImageAi.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsImageAi.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("applyCount", new TableInfo.Column("applyCount", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsImageAi.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysImageAi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesImageAi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageAi = new TableInfo("image_ai", _columnsImageAi, _foreignKeysImageAi, _indicesImageAi);
        final TableInfo _existingImageAi = TableInfo.read(connection, "image_ai");
        if (!_infoImageAi.equals(_existingImageAi)) {
          return new ValidationResult(false, "image_ai(com.elsanor.common.ai_lib.data.local.entity.ImageAiEntity).\n"
                  + " Expected:\n" + _infoImageAi + "\n"
                  + " Found:\n" + _existingImageAi);
        }
        // Seventeen columns: idCategoryStyle, idStyle, idModel, suggestionId and imageEditAi are
        // nullable and all others are NOT NULL.
        final Map<String, TableInfo.Column> _columnsHistoryImageAiEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsHistoryImageAiEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistoryImageAiEntity.put("idServer", new TableInfo.Column("idServer", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("prompt", new TableInfo.Column("prompt", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("creditsUsed", new TableInfo.Column("creditsUsed", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("isReport", new TableInfo.Column("isReport", "INTEGER", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("idCategoryStyle", new TableInfo.Column("idCategoryStyle", "INTEGER", false, 0, null, 1));
        _columnsHistoryImageAiEntity.put("idStyle", new TableInfo.Column("idStyle", "INTEGER", false, 0, null, 1));
        _columnsHistoryImageAiEntity.put("idModel", new TableInfo.Column("idModel", "INTEGER", false, 0, null, 1));
        _columnsHistoryImageAiEntity.put("isReported", new TableInfo.Column("isReported", "INTEGER", true, 0, null, 1));
        _columnsHistoryImageAiEntity.put("suggestionId", new TableInfo.Column("suggestionId", "INTEGER", false, 0, null, 1));
        _columnsHistoryImageAiEntity.put("imageEditAi", new TableInfo.Column("imageEditAi", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysHistoryImageAiEntity = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesHistoryImageAiEntity = new HashSet<TableInfo.Index>(1);
        // Expects a unique, ascending index on idServer under the exact name created in
        // createAllTables; a non-unique index of that name would not match.
        _indicesHistoryImageAiEntity.add(new TableInfo.Index("index_HistoryImageAiEntity_idServer", true, Arrays.asList("idServer"), Arrays.asList("ASC")));
        final TableInfo _infoHistoryImageAiEntity = new TableInfo("HistoryImageAiEntity", _columnsHistoryImageAiEntity, _foreignKeysHistoryImageAiEntity, _indicesHistoryImageAiEntity);
        final TableInfo _existingHistoryImageAiEntity = TableInfo.read(connection, "HistoryImageAiEntity");
        if (!_infoHistoryImageAiEntity.equals(_existingHistoryImageAiEntity)) {
          return new ValidationResult(false, "HistoryImageAiEntity(com.elsanor.common.ai_lib.data.local.entity.HistoryImageAiEntity).\n"
                  + " Expected:\n" + _infoHistoryImageAiEntity + "\n"
                  + " Found:\n" + _existingHistoryImageAiEntity);
        }
        // Seven NOT NULL columns, one-for-one with the category_image_ai DDL.
        final Map<String, TableInfo.Column> _columnsCategoryImageAi = new HashMap<String, TableInfo.Column>(7);
        _columnsCategoryImageAi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategoryImageAi.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategoryImageAi.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsCategoryImageAi.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCategoryImageAi.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsCategoryImageAi.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsCategoryImageAi.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysCategoryImageAi = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCategoryImageAi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryImageAi = new TableInfo("category_image_ai", _columnsCategoryImageAi, _foreignKeysCategoryImageAi, _indicesCategoryImageAi);
        final TableInfo _existingCategoryImageAi = TableInfo.read(connection, "category_image_ai");
        if (!_infoCategoryImageAi.equals(_existingCategoryImageAi)) {
          return new ValidationResult(false, "category_image_ai(com.elsanor.common.ai_lib.data.local.entity.CategoryImageAiEntity).\n"
                  + " Expected:\n" + _infoCategoryImageAi + "\n"
                  + " Found:\n" + _existingCategoryImageAi);
        }
        // Seven columns with icon the only nullable one.
        final Map<String, TableInfo.Column> _columnsAiImageModels = new HashMap<String, TableInfo.Column>(7);
        _columnsAiImageModels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAiImageModels.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        _columnsAiImageModels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsAiImageModels.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, 1));
        _columnsAiImageModels.put("sampleCredit", new TableInfo.Column("sampleCredit", "INTEGER", true, 0, null, 1));
        _columnsAiImageModels.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsAiImageModels.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysAiImageModels = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAiImageModels = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAiImageModels = new TableInfo("ai_image_models", _columnsAiImageModels, _foreignKeysAiImageModels, _indicesAiImageModels);
        final TableInfo _existingAiImageModels = TableInfo.read(connection, "ai_image_models");
        if (!_infoAiImageModels.equals(_existingAiImageModels)) {
          return new ValidationResult(false, "ai_image_models(com.elsanor.common.ai_lib.data.local.entity.AiImageModelEntity).\n"
                  + " Expected:\n" + _infoAiImageModels + "\n"
                  + " Found:\n" + _existingAiImageModels);
        }
        // Same shape as category_image_ai but checked against image_category_style.
        final Map<String, TableInfo.Column> _columnsImageCategoryStyle = new HashMap<String, TableInfo.Column>(7);
        _columnsImageCategoryStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsImageCategoryStyle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsImageCategoryStyle.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsImageCategoryStyle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsImageCategoryStyle.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsImageCategoryStyle.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsImageCategoryStyle.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysImageCategoryStyle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesImageCategoryStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageCategoryStyle = new TableInfo("image_category_style", _columnsImageCategoryStyle, _foreignKeysImageCategoryStyle, _indicesImageCategoryStyle);
        final TableInfo _existingImageCategoryStyle = TableInfo.read(connection, "image_category_style");
        if (!_infoImageCategoryStyle.equals(_existingImageCategoryStyle)) {
          return new ValidationResult(false, "image_category_style(com.elsanor.common.ai_lib.data.local.entity.ImageCategoryStyleEntity).\n"
                  + " Expected:\n" + _infoImageCategoryStyle + "\n"
                  + " Found:\n" + _existingImageCategoryStyle);
        }
        // Eight NOT NULL columns; categoryId sits second, though column order does not affect the
        // map-based comparison.
        final Map<String, TableInfo.Column> _columnsSubCategoryStyle = new HashMap<String, TableInfo.Column>(8);
        _columnsSubCategoryStyle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubCategoryStyle.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        _columnsSubCategoryStyle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSubCategoryStyle.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, 1));
        _columnsSubCategoryStyle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSubCategoryStyle.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
        _columnsSubCategoryStyle.put("isPro", new TableInfo.Column("isPro", "INTEGER", true, 0, null, 1));
        _columnsSubCategoryStyle.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysSubCategoryStyle = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSubCategoryStyle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubCategoryStyle = new TableInfo("sub_category_style", _columnsSubCategoryStyle, _foreignKeysSubCategoryStyle, _indicesSubCategoryStyle);
        final TableInfo _existingSubCategoryStyle = TableInfo.read(connection, "sub_category_style");
        if (!_infoSubCategoryStyle.equals(_existingSubCategoryStyle)) {
          return new ValidationResult(false, "sub_category_style(com.elsanor.common.ai_lib.data.local.entity.SubCategoryStyleEntity).\n"
                  + " Expected:\n" + _infoSubCategoryStyle + "\n"
                  + " Found:\n" + _existingSubCategoryStyle);
        }
        // Reached only when all twelve tables matched.
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  public void clearAllTables() {
    // Deletes every row from the twelve tables while keeping their schema; true tells Room the
    // schema has foreign keys, so their checks are deferred until the clearing transaction commits
    // and ChatMessage and ModelItemEntity can be emptied in any order.
    super.performClear(true, "ChatMessage", "Conversation", "ModelItemEntity", "PromptCategoryEntity", "SubPromptCategoryEntity", "PromptEntity", "image_ai", "HistoryImageAiEntity", "category_image_ai", "ai_image_models", "image_category_style", "sub_category_style");
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps: no table here is full-text-search backed and no views are declared.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change notifications cover exactly these twelve table names, so a table added to the schema
    // also has to be added here for observers to see its writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ChatMessage","Conversation","ModelItemEntity","PromptCategoryEntity","SubPromptCategoryEntity","PromptEntity","image_ai","HistoryImageAiEntity","category_image_ai","ai_image_models","image_category_style","sub_category_style");
  }

  @Override
  @NonNull
  public List getAutoMigrations(@NonNull final Map autoMigrationSpecs) {
    // Returns a new empty list on each call, so Room applies no automatic migrations to this
    // database.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  @NonNull
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration spec classes are needed because no auto-migrations are declared.
    final Set _autoMigrationSpecs = new HashSet<>();
    return _autoMigrationSpecs;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room uses this to
    // check that the required type converters were supplied.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry is keyed by an interface and filled from the implementation that the matching
    // accessor builds, for example ChatDao with ChatMessageDaoImpl.
    _typeConvertersMap.put(ChatDao.class, ChatMessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SyncStore.class, ConversationDaoImpl.getRequiredConverters());
    // The ModelItemDao2 and HistoryImageDao implementations report no converters, so their entries
    // are empty lists.
    _typeConvertersMap.put(ModelItemDao2.class, java.util.Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ModelItemDao.class, PromptCategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PromptCategoryDataSource.class, PromptDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PromptWriteDao.class, ImageAiDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryImageAiDao.class, CategoryImageAiDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryImageDao.class, java.util.Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PromptDao.class, AiImageModelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryStyleDao.class, CategoryStyleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public SyncStore conversationDao() {
    if (conversationDao != null) {
      return conversationDao;
    } else {
      // Locks on the database object itself, so all ten accessors share one lock and briefly
      // serialize against each other only while an instance is still missing.
      synchronized(this) {
        if(conversationDao == null) {
          conversationDao = new ConversationDaoImpl(this);
        }
        return conversationDao;
      }
    }
  }

  @Override
  public ChatDao chatMessageDao() {
    if (chatMessageDao != null) {
      return chatMessageDao;
    } else {
      synchronized(this) {
        if(chatMessageDao == null) {
          chatMessageDao = new ChatMessageDaoImpl(this);
        }
        return chatMessageDao;
      }
    }
  }

  @Override
  public ModelItemDao2 modelItemDao() {
    if (modelItemDao != null) {
      return modelItemDao;
    } else {
      synchronized(this) {
        if(modelItemDao == null) {
          modelItemDao = new ModelItemDaoImpl(this);
        }
        return modelItemDao;
      }
    }
  }

  @Override
  public ModelItemDao promptCategoryDao() {
    if (promptCategoryDao != null) {
      return promptCategoryDao;
    } else {
      synchronized(this) {
        if(promptCategoryDao == null) {
          promptCategoryDao = new PromptCategoryDaoImpl(this);
        }
        return promptCategoryDao;
      }
    }
  }

  @Override
  public PromptCategoryDataSource subPromptCategoryDao() {
    if (subPromptCategoryDao != null) {
      return subPromptCategoryDao;
    } else {
      synchronized(this) {
        if(subPromptCategoryDao == null) {
          subPromptCategoryDao = new PromptDaoImpl(this);
        }
        return subPromptCategoryDao;
      }
    }
  }

  @Override
  public PromptWriteDao promptDao() {
    if (promptDao != null) {
      return promptDao;
    } else {
      synchronized(this) {
        if(promptDao == null) {
          promptDao = new ImageAiDaoImpl(this);
        }
        return promptDao;
      }
    }
  }

  @Override
  public CategoryImageAiDao imageAiDao() {
    if (imageAiDao != null) {
      return imageAiDao;
    } else {
      synchronized(this) {
        if(imageAiDao == null) {
          imageAiDao = new CategoryImageAiDaoImpl(this);
        }
        return imageAiDao;
      }
    }
  }

  @Override
  public HistoryImageDao historyImageAiDao() {
    if (historyImageAiDao != null) {
      return historyImageAiDao;
    } else {
      synchronized(this) {
        if(historyImageAiDao == null) {
          historyImageAiDao = new HistoryImageDaoImpl(this);
        }
        return historyImageAiDao;
      }
    }
  }

  @Override
  public PromptDao categoryImageAiDao() {
    if (categoryImageAiDao != null) {
      return categoryImageAiDao;
    } else {
      synchronized(this) {
        if(categoryImageAiDao == null) {
          categoryImageAiDao = new AiImageModelDaoImpl(this);
        }
        return categoryImageAiDao;
      }
    }
  }

  @Override
  public CategoryStyleDao aiImageModelDao() {
    if (aiImageModelDao != null) {
      return aiImageModelDao;
    } else {
      synchronized(this) {
        if(aiImageModelDao == null) {
          aiImageModelDao = new CategoryStyleDaoImpl(this);
        }
        return aiImageModelDao;
      }
    }
  }
}
