package com.drameno.proinspector.Task;

/**
 * The screen of one sub-task, opened from SubTaskFragment. It is the task manager screen: the
 * "IsSubTask" extra makes its TaskFragment work on a sub-task, and TaskFragment reaches its host
 * as a TaskManagerActivity.
 */
public class SubTaskActivity extends TaskManagerActivity {
}
