/*
 * Checks TaskEntity's natural ordering: ascending by due time, and among equal due times the
 * larger task id comes first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TaskEntityTest {
    private static TaskEntity task(long dueTime, long taskId) {
        TaskEntity entity = new TaskEntity();
        entity.dueTime = dueTime;
        entity.taskId = taskId;
        return entity;
    }

    @Test
    public void ordersByDueTimeThenLargerTaskIdFirst() {
        TaskEntity later = task(200, 1);
        TaskEntity earlier = task(100, 5);
        TaskEntity sameTimeSmallerId = task(100, 3);
        assertEquals(0, later.compareTo(later));
        // Comparing with itself gives 0 and swapping the operands flips the sign, which sorting
        // relies on.
        assertEquals(-Integer.signum(earlier.compareTo(later)), Integer.signum(later.compareTo(earlier)));
        List<TaskEntity> tasks = Arrays.asList(later, sameTimeSmallerId, earlier);
        // A null comparator sorts by compareTo, giving 100/5, then 100/3, then 200/1.
        tasks.sort(null);
        assertEquals(Arrays.asList(earlier, sameTimeSmallerId, later), tasks);
    }
}
