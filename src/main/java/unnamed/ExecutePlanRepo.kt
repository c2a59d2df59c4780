package unnamed

/**
 * The cloud's execution plan for a triggered scene and the upload of execution results
 * (ExecutionService).
 */
interface ExecutePlanRepo {
    fun getExecutePlan(executePlanRequest: ExecutePlanRequest): com.hihonor.sceneservice.core.domain.execute.ExecutePlan?

    fun uploadExecuteResults(executeLogs: List<ExecuteLog>): Boolean

    fun uploadOfflineExecuteResults(executeLogs: List<OfflineLogEntry>): Boolean

    fun uploadLocalScheduleOfflineResults(executionLog: List<OfflineLogEntry>): Boolean
}
