package com.elsanor.iosgallery.lib.service

const val TRASH_FOLDER = "Trash"

/**
 * Each action string is distinct; giving two constants the same value would make their actions
 * indistinguishable wherever they are compared.
 */
const val ACTION_SAVE_TO_TRASH = "action_save_to_trash"

const val ACTION_RESTORE_FROM_TRASH = "action_restore_from_trash"

const val ACTION_DELETE_PERMANENTLY = "action_delete_permanently"

const val ACTION_MOVE_TO_TRASH = "action_move_to_trash"

const val ACTION_DELETE_FROM_INTERNAL = "action_delete_from_internal"

const val ACTION_TRASH_DATA_CHANGED = "action_trash_data_changed"

const val ACTION_DUPLICATE_IMAGE = "action_duplicate_image"

const val ACTION_DUPLICATE_SUCCESS = "action_duplicate_success"
