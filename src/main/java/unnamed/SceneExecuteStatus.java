/*
 * Lists scene execution outcomes, each with a numeric code, a display text and a lower-case code
 * name. getExecuteStatus hands the code to Companion.fromCode, which scans values() in declaration
 * order for the first equal code. A code with no match throws NoSuchElementException inside the
 * try, and the catch turns that into OTHER, so a status is always returned.
 */
package unnamed;

import java.util.NoSuchElementException;

public enum SceneExecuteStatus {
    FAILED(0, "执行失败", "failed"),
    SUCCESS(1, "执行成功", "success"),
    PARTIAL_SUCCESS(2, "部分执行成功", "partial_success"),
    IN_PROCESS(3, "场景执行中", "in_process"),
    STOP_EXECUTION(4, "执行终止", "stop_execution"),
    OTHER(5, "其他", "other");

    private static final String TAG = "SceneExecuteStatus";
    public static final Companion Companion = new Companion();
    private final int code;
    private final String codeDes;
    private final String desc;

    public static final SceneExecuteStatus getExecuteStatus(int code) {
        return Companion.fromCode(code);
    }

    /**
     * The constants give the display text before the code name, matching this parameter order;
     * getCodeDes therefore returns the third argument, e.g. "success" for SUCCESS.
     */
    SceneExecuteStatus(int code, String desc, String codeDes) {
        this.code = code;
        this.desc = desc;
        this.codeDes = codeDes;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getCodeDes() {
        return this.codeDes;
    }

    public static final class Companion {

        // unknown codes are logged and mapped to OTHER
        public final SceneExecuteStatus fromCode(int code) {
            Object obj;
            try {
                SceneExecuteStatus[] sceneExecuteStatusArrValues = SceneExecuteStatus.values();
                int length = sceneExecuteStatusArrValues.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        obj = null;
                        break;
                    }
                    obj = sceneExecuteStatusArrValues[index];
                    SceneExecuteStatus sceneExecuteStatus = (SceneExecuteStatus) obj;
                    if (sceneExecuteStatus.getCode() == code) {
                        break;
                    }
                    index++;
                }
                if (obj != null) {
                    return (SceneExecuteStatus) obj;
                }
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            } catch (Throwable unused) {
                // Example: fromCode(7) matches nothing, throws, logs and returns OTHER. Code 5
                // also yields OTHER but by a match, with nothing logged.
                SceneLog.logError("SceneExecuteStatus", "execute unknown status : " + code);
                return SceneExecuteStatus.OTHER;
            }
        }
    }
}
