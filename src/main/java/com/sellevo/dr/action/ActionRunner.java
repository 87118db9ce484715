/*
 * Runs a list of ActionItem commands for one ActionView by handing each command to a handler found
 * by name in a static table. runNext walks the list from the current position. A handler may move
 * that position through jumpToLabel, or set suspended to pause the walk until something calls
 * runNext again. At a "block" command the walk skips to the "break" with the same label, so the
 * commands in between run only when a jump lands just after that block. Handlers reach the page
 * and view through the package-private host and view fields.
 */
package com.sellevo.dr.action;

import android.view.View;

import com.sellevo.dr.page.BindingContext;
import com.sellevo.dr.view.ActionView;
import com.sellevo.dr.view.assist.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 响应操作运行器
 */
public final class ActionRunner {

	BindingContext host = null;
	View view = null;

	private ArrayList actions;
	private int position = 0;
	boolean suspended = false;
	private Map blockLabels = new HashMap();
	private Map breakLabels = new HashMap();

	/**
	 * 命令处理器块
	 */
	private static Map handlerTable;

	/**
	 * 注册命令处理器
	 */
	private static void registerHandler(final String command,
			final ActionBase cmd) {
		// The first handler registered under a name stays; any later registration of the same name
		// is ignored.
		final Object registered = handlerTable.get(command);
		if (registered == null)
			handlerTable.put(command, cmd);
	}

	/**
	 * 构造ActionRunner
	 */
	private ActionRunner(final View view, final ArrayList cmds) {
		// The table is filled by the first runner constructed, and every later runner shares these
		// handler instances. A handler that keeps per-call fields therefore serves all runners.
		if (handlerTable == null) {
			handlerTable = new HashMap();
			registerHandler("view", new ViewCommandHandler());
			registerHandler("open", new OpenAction());
			registerHandler("http", new HttpAction());
			registerHandler("ani", new AnimationAction());
			registerHandler("notify", new NotifyAction());
			registerHandler("alert", new AlertAction());
			registerHandler("block", new BlockAction());
			registerHandler("break", new BreakAction());
			registerHandler("code", new CodeAction());
			registerHandler("set", new SetAction());
			registerHandler("delete", new DeleteAction());
			registerHandler("timer", new TimerAction());
			registerHandler("add", new AddAction());
			registerHandler("minus", new MinusAction());
			registerHandler("unuse", new UnuseAction());
			registerHandler("download", new DownloadAction());
			registerHandler("install", new InstallAction());
			registerHandler("toast", new ToastAction());
			registerHandler("checkps", new CheckInstalledAction());
			registerHandler("click_ad", new ClickAdAction());
		}
		this.actions = cmds;
		this.view = view;
		// The view must be an ActionView, or this cast throws ClassCastException.
		this.host = ((ActionView) view).getPageContext();

		// Each block or break command uses its first param as its label, indexed by position. A
		// repeated label keeps the last index. Example: [block A, set, break A] gives blockLabels
		// A→0 and breakLabels A→2.
		for (int n = 0; n < this.actions.size(); ++n) {
			final ActionItem action = (ActionItem) this.actions.get(n);
			if (action.getCommand().equals("block")) {
				blockLabels
						.put(action.getParams().get(0).toString(), Integer.valueOf(n));
			}
			if (action.getCommand().equals("break")) {
				breakLabels
						.put(action.getParams().get(0).toString(), Integer.valueOf(n));
			}
		}
	}

	public static ActionRunner create(final View view, final ArrayList cmds) {
		return new ActionRunner(view, cmds);
	}

	private void suspend() {
		this.suspended = true;
	}

	private void resume() {
		suspended = false;
		runNext();
	}

	private BindingContext getHost() {
		return host;
	}

	private View getView() {
		return view;
	}

	/**
	 * 运行下一条命令
	 */
	public final void runNext() {
		while (true) {
			if (this.position >= this.actions.size())
				return;

			final ActionItem action = (ActionItem) this.actions
					.get(this.position);
			// Position advances before the handler runs. A handler that jumps or restarts
			// overwrites it, and a suspended runner resumes at the following command. When a
			// nested runNext from jumpToLabel reaches the end, position is left at the end and
			// this loop stops too.
			this.position++;

			final ActionBase handler = (ActionBase) handlerTable.get(action
					.getCommand());
			// Commands with no registered handler are skipped without error.
			if (handler != null) {
				handler.execute(action.getParams(), this, action.getOptions());
			}
			// block 命令跳到对应的 break 位置
			if (action.getCommand().equals("block")) {
				// With block A at 0 and break A at 2, position becomes 2, so command 1 runs only
				// through jumpToLabel("A"). A block with no matching break throws
				// NullPointerException here.
				this.position = Integer.parseInt(this.breakLabels.get(
						action.getParams().get(0).toString()).toString());
			}
			// A synchronous HttpAction sets suspended. The loop stops here, and the response
			// callback later clears it and calls runNext.
			if (suspended) {
				return;
			}
			if (this.position >= this.actions.size()) {
				return;
			}
		}
	}

	/**
	 * An unknown label does nothing. Otherwise execution continues at the command right after the
	 * block, running synchronously inside this call.
	 */
	public final void jumpToLabel(final String label) {
		final Object data = this.blockLabels.get(label);
		if (data == null)
			return;
		this.position = (Integer.parseInt(data.toString()) + 1);
		runNext();
	}

	/**
	 * Used by timer tasks and by the "httpfail" runner to replay the whole list from the first
	 * command.
	 */
	public final void restart() {
		suspended = false;
		this.position = 0;
		runNext();
	}
}
