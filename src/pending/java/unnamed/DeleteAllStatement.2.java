package unnamed;

public final class DeleteAllStatement extends SharedSQLiteStatement {
   public DeleteAllStatement(BaseRoomDatabase database) {
      super(database);
   }

   public final String createQuery() {
      // Has no WHERE clause, so it removes every row in sceneExeLog.
      return "DELETE FROM sceneExeLog";
   }
}
