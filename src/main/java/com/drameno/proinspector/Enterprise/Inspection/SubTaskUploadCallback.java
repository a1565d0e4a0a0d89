package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.Task.Task;

import java.util.List;

/**
 * Runs after a parent task's subtasks were uploaded. It then resumes the outer task list at the
 * position held by TaskUploadCallback.
 */
class SubTaskUploadCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator
{
	private final TaskUploadCallback taskUploadCallback;
	private final Task parent;

	SubTaskUploadCallback(TaskUploadCallback taskUploadCallback, Task task)
	{
		this.taskUploadCallback = taskUploadCallback;
		parent = task;
	}

	@Override
	public void onTaskDownloaded(boolean isCompleted)
	{

	}

	/**
	 * The outer list advances whether or not the subtask upload succeeded; isCompleted is passed
	 * on after the last task.
	 */
	@Override
	public void onTaskUploadSync(boolean isCompleted)
	{
		InspectionSQLAdapter adapter = InspectionSyncHelper.getSQLAdapter(taskUploadCallback.helper);
		List<Task> subTasks = adapter.getSubTaskListByParentId(parent.getTaskId(), parent.getId());

		// The parent is deleted locally only when no subtasks remain under it in the database.
		if (subTasks.size() == 0)
		{
			InspectionSyncHelper.getSQLAdapter(taskUploadCallback.helper).deleteTaskByLocalTaskId(parent.getId(), parent.getTaskId());
		}

		subTasks.clear();

		// Moves to the next task in the outer list. After the last task, the outer callback
		// receives isCompleted.
		if (taskUploadCallback.position < taskUploadCallback.tasks.size() - 1)
		{
			taskUploadCallback.helper.forceUploadTask(taskUploadCallback.tasks, taskUploadCallback.position + 1, taskUploadCallback.callback);
		} else
		{
			taskUploadCallback.callback.onTaskUploadSync(isCompleted);
		}
	}

	@Override
	public void onImageDownloaded(List<ExecutionImages> imagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator imageCallback, int index)
	{

	}
}
