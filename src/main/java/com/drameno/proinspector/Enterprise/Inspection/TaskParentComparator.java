/*
 * Orders tasks by ascending parent task online ID, using the difference of the two IDs cast to
 * int.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Task.Task;

import java.util.Comparator;

class TaskParentComparator implements Comparator<Task> {

    public TaskParentComparator() {
    }

    @Override
    public int compare(Task lhs, Task rhs) {
        return (int) (lhs.getParentTaskOnlineId() - rhs.getParentTaskOnlineId());
    }


}
