package com.dalnora.pack.fragment.task;

import com.dalnora.pack.dialog.DialogHelper;
import com.dalnora.pack.fragment.task.entry.TaskEntity;

/**
 * Button callback bound to one fragment and one task. Left claims the task reward directly, and
 * right shows an ad first.
 */
class TaskFragment$1 implements DialogHelper.ButtonCallback {
    final TaskFragment val$taskFragment;
    final TaskEntity.DataDTO.DayTaskListDTO val$dto;

    TaskFragment$1(TaskFragment taskFragment, TaskEntity.DataDTO.DayTaskListDTO dTO) {
        this.val$taskFragment = taskFragment;
        this.val$dto = dTO;
    }

    @Override
    public void onLeftClicked() {
        val$taskFragment.receiveTask(val$dto.getId());
    }

    @Override
    public void onRightClicked() {
        val$taskFragment.showAd(val$dto.getId());
    }

}
