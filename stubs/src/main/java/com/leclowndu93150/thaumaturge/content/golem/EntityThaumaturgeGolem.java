// Stand-in for Thaumaturge's golem entity: the task it holds, if any.
package com.leclowndu93150.thaumaturge.content.golem;

public class EntityThaumaturgeGolem {
    public record Task(String kind) {}

    private Task task;

    public Task getTask() { return task; }

    public void setTask(Task task) { this.task = task; }
}
