package indi.shinado.piping.pipes.impl.action.text;

/** Posted on the EventBus after the instant-run list was edited and saved. */
public class InstantRunChangeEvent {
}
