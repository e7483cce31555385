package fr.ac6.platform.core.buildsteps;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.platform.core.buildsteps.tasks.ITask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the host platform's build steps of a package: its tasks in order, and edges from a
 * task to the tasks, of any package, that must run before it.
 */
public class BuildStepsGraph {

	private final List<ITask> tasks = new ArrayList<>();

	private final Map<String, Set<String>> edges = new HashMap<>();

	public void addTask(ITask task) {
		tasks.add(task);
	}

	public List<ITask> getTasks() {
		return tasks;
	}

	public ITask getTaskFromSuperId(String superId) {
		for (ITask task : tasks) {
			if (superId.equals(task.getClassId())) {
				return task;
			}
		}
		return null;
	}

	public void addDependencyEdge(String fromTaskId, String toTaskId) {
		edges.computeIfAbsent(fromTaskId, k -> new LinkedHashSet<>()).add(toTaskId);
	}

	public void removeAllDependencyEdgesFrom(ITask task) {
		edges.remove(task.getId());
	}

	public Set<String> getDependencyEdgesFrom(ITask task) {
		return edges.getOrDefault(task.getId(), Set.of());
	}

	/**
	 * Runs the tasks in order, each after the tasks its edges point to; stops at the first
	 * failure and returns its exit code.
	 */
	public int execute(IProgressMonitor monitor) {
		Set<String> done = new LinkedHashSet<>();
		for (ITask task : tasks) {
			int result = execute(task, done, monitor);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * Runs the task, once, after the tasks its edges point to, and reports it.
	 */
	public static int execute(ITask task, Set<String> done, IProgressMonitor monitor) {
		if (!done.add(task.getId())) {
			return 0;
		}
		for (String id : task.getPackage().getBuildStepsGraph().getDependencyEdgesFrom(task)) {
			int result = execute(PlatformManager.getDefault().getTaskFromId(id), done, monitor);
			if (result != 0) {
				return result;
			}
		}
		System.out.println("== " + task.getName() + " [" + task.getId() + "]");
		int result = task.execute(monitor);
		if (result != 0) {
			System.out.println("== " + task.getName() + " failed with exit code " + result);
		}
		return result;
	}
}
