/*
 * Enumerates eight success and failure result kinds, four of them marked deprecated.
 */
package unnamed;

public enum AnalysisResultType {
   @Deprecated
   LOCAL,
   @Deprecated
   REQUEST,
   ANALYSIS,
   @Deprecated
   LOCAL_FAILURE,
   @Deprecated
   REQUEST_FAILURE,
   DNS_SERVICE_SUCCESS,
   DNS_SERVICE_FAILURE,
   ANALYSIS_FAILURE
}
