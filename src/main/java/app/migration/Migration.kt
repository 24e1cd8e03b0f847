package app.migration

import driver.SqliteDriverConnection
import errors.MigrationException
import androidx.sqlite.SQLiteConnection
import db.statement.DriverConnection

/**
 * Base class for all migrations.
 *
 * @property startVersion The version to start from.
 * @property endVersion The version to end with.
 */
public abstract class Migration(

  @JvmField
  public val startVersion: Int,

  @JvmField
  public val endVersion: Int,

) {

  /**
   * The default path only works when the connection is a SqliteDriverConnection. Any other
   * SQLiteConnection throws MigrationException unless a subclass overrides this method.
   */
  public open fun migrate(connection: SQLiteConnection) {
    if (connection !is SqliteDriverConnection) {
      throw MigrationException(
        "Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function."
      )
    }
    return migrate(connection = connection.driverConnection())
  }

  public abstract fun migrate(connection: DriverConnection)
}
