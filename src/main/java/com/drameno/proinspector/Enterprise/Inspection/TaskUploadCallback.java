/*
 * Handles the result of uploading the task at position in the tasks list and then continues
 * through that list. On success it loads the task's subtasks. If there are any, it uploads them
 * with a SubTaskUploadCallback, which reads this object's package-visible fields to resume the
 * outer list. Otherwise it deletes the local task and moves on. On failure it shows a toast and
 * still advances; only the last task's outcome reaches the outer callback.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Task;

import java.util.List;

class TaskUploadCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator
{
	final InspectionSyncHelper helper;
	final Task task;
	final int position;
	final List tasks;
	final InspectionSyncHelper.InspectionSyncHelperCommunicator callback;

	TaskUploadCallback(InspectionSyncHelper inspectionSyncHelper, Task task,
					   int position, List uploadList, InspectionSyncHelper.InspectionSyncHelperCommunicator callback)
	{

		this.helper = inspectionSyncHelper;
		this.task = task;
		this.position = position;
		this.tasks = uploadList;
		this.callback = callback;
	}

	@Override
	public void onTaskDownloaded(boolean isCompleted)
	{

	}

	@Override
	public void onTaskUploadSync(boolean isCompleted)
	{
		List<Task> subTasks;
		if (isCompleted)
		{
			Task parent;
			// A task with server task id 0 is reloaded by its local id, so the subtask lookup and
			// the delete use the row as it is now stored.
			if (task.getTaskId() == 0)
			{
				parent = InspectionSyncHelper.getSQLAdapter(helper).getTaskByLocalId(task.getId());

			} else
			{
				parent = task;
			}

			subTasks = InspectionSyncHelper.getSQLAdapter(helper).getSubTaskListByParentId(parent.getTaskId(), parent.getId());

			if (subTasks.size() > 0)
			{
				helper.uploadSubTask(subTasks, 0, new SubTaskUploadCallback(this, parent));
			} else
			{
				InspectionSyncHelper.getSQLAdapter(helper).deleteTaskByLocalTaskId(parent.getId(), parent.getTaskId());


				// Advances while entries remain. For example, with three tasks, position 2 fails
				// the test and the outer callback gets true.
				if (position < tasks.size() - 1)
				{
					helper.forceUploadTask(tasks, position + 1, callback);
				} else
				{
					callback.onTaskUploadSync(true);
				}
			}
		} else
		{
			String message = BaseFunction.translateMessages(InspectionSyncHelper.getContext(helper), "SC012_msg_DownloadError");
			// An empty translation falls back to the bundled string resource.
			if (message.isEmpty())
			{
				message = InspectionSyncHelper.getContext(helper).getResources().getString(R.string.SC012_msg_DownloadError);
			}
			Toast.makeText(InspectionSyncHelper.getContext(helper), message, Toast.LENGTH_SHORT).show();
			if (position < tasks.size() - 1)
			{
				helper.forceUploadTask(tasks, position + 1, callback);
			} else
			{
				callback.onTaskUploadSync(false);
			}
		}
	}

	@Override
	public void onImageDownloaded(List<ExecutionImages> imagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator imageCallback, int index)
	{

	}
}
