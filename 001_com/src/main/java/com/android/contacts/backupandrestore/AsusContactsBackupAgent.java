package com.android.contacts.backupandrestore;

import android.app.backup.BackupAgentHelper;

/**
 * Backup Agent for Contacts
 */
public class AsusContactsBackupAgent extends BackupAgentHelper {
}
