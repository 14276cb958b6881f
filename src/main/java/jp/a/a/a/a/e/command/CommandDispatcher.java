/*
 * Queues incoming comments and operation commands, and on each playback update dispatches those
 * whose position has been reached to a ControlListener. Plain comments are laid out and added.
 * Operation commands are parsed from the comment text, validated per type and routed to small
 * handlers that call the listener, with /jump forwarded to a ClearScheduler. add and update share
 * one synchronized list, and dispatch runs inside update's lock. reset raises a paused flag that
 * makes screen-switching and playback commands skip those actions until the next update completes.
 */
package jp.a.a.a.a.e.command;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import jp.talrolor.client.lib.common.util.Logger;
import jp.a.a.a.a.comment.Comment;
import jp.a.a.a.a.comment.CommentData;
import jp.a.a.a.a.comment.CommentStyleParser;
import jp.a.a.a.a.comment.DefaultPageLayout;
import jp.a.a.a.a.comment.FontSize;
import jp.a.a.a.a.comment.PageLayout;
import jp.a.a.a.a.chat.StreamInfo;

public class CommandDispatcher implements ViewListener {
    private final static String tag = CommandDispatcher.class.getSimpleName();
    /**
     * add adds while update iterates; iteration must hold the list's own lock, which
     * update does.
     */
    private List pending = Collections.synchronizedList(new LinkedList());

    /**
     * Set by reset and cleared after the next update; while set, screen and playback
     * commands are skipped.
     */
    private boolean paused = false;

    private final int maxDelay;

    /**
     * Receives /jump commands; the constructor builds it as a ClearScheduler sharing this
     * listener.
     */
    private CommandReceiver scheduler;

    /**
     * The constructor requires it to be non-null; every handler and RedirectCallback report
     * through it.
     */
    final ControlListener listener;
    /**
     * Only the constructor sets this, to true, so /perm and redirect comments always take
     * parseFixedComment instead of the 15000 sized parse.
     */
    final boolean permanent;

    public CommandDispatcher(ControlListener listener) {
        maxDelay = 10000;
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        this.listener = listener;
        permanent = true;
        scheduler = new ClearScheduler(listener);
    }

    /**
     * Reads the arg at index and falls back to "main" when it is null, e.g. a command with arg 1
     * but no arg 2 gets channel "main".
     */
    private static String getArgOrMain(OperationCommand command, int index) {
        return command.getArg(index) != null ? command.getArg(index) : "main";
    }

    /**
     * Sound stays on unless arg 1 is exactly "off", so a missing or other value enables it; arg 2
     * picks the channel, e.g. args "off" and "sub" call setEnabledWithMessage(false, "sub").
     */
    private void handleSoundOnly(OperationCommand command) {
        String channel = getArgOrMain(command, 2);
        boolean on =  command.getArg(1) == null || !command.getArg(1).equals("off");
        listener.setEnabledWithMessage(on, channel);
    }

    /**
     * Needs arg 1. A value starting with "case:" goes whole, prefix included, to
     * showNamedTimedMessage; anything else must parse as a StreamInfo or is only logged. time is
     * the command's getTimeMs.
     */
    private void handlePlay(OperationCommand command, long time) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/play error. empty argument.");
            return;
        }
        String channel = getArgOrMain(command, 2);
        if (command.getArg(1).startsWith("case:")) {
            listener.showNamedTimedMessage(command.getArg(1), channel, time);
        } else {
            StreamInfo info = StreamInfo.parse(command.getArg(1));
            if (info != null) {
                listener.showQueuedMessage(info, channel, time);
            } else {
                Logger.warn(tag, "stream invalid format " + command.getArg(1));
            }
        }
    }

    /**
     * Acts only when getArgCount is above 2, so args 1 and 2 can be read; the listener receives
     * both with the comment data and later calls RedirectCallback, which builds the linked
     * comment.
     */
    private void handleRedirect(OperationCommand command, Command c) {
        if (command.getArgCount() <= 2) {
            Logger.warn(tag, "/redirect error. invalid number of arguments.");
            return;
        }
        listener.showStyledComment(command.getArg(1), command.getArg(2), c.getData(), new RedirectCallback(this, c, command));
    }

    /**
     * Needs arg 1. Joins args 1 up to getArgCount - 1 with single spaces, e.g. args "a", "b", "c"
     * give "a b c", then lays that text out with the original comment's score, number, position,
     * mail, user, fork and admin flag.
     */
    private void handlePerm(Command c, OperationCommand command) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/perm error. empty argument.");
            return;
        }
        CommentData data = c.getData();
        StringBuffer buf = new StringBuffer(command.getArg(1));
        for (int i = 2; i < command.getArgCount(); i++) {
            buf.append(" ");
            buf.append(command.getArg(i));
        }
        Comment tmpComment = new Comment(buf.toString(), data.getScore(), data.getNo(), data.getVpos(),
                data.getMail(), data.getUserId(), data.getFork(), data.isAdmin());
        PageLayout tmpLayout = permanent ? new CommentStyleParser().parseFixedComment(tmpComment) :
                new CommentStyleParser().parseCommentWithSize(tmpComment, 15000);
        listener.addComment(tmpLayout);
    }

    /**
     * Accepts a value above 0 and up to 1: "0.5" reaches setVolume, while "0" or "1.5" is logged
     * and dropped.
     */
    private void handleFontScale(OperationCommand command) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/fontscale error. empty argument.");
            return;
        }
        Float f = Float.valueOf(command.getArg(1));
        if (f == null || f <= 0.0F || 1.0F < f) {
            Logger.warn(tag, "/fontscale error. invalid argument.");
        } else {
            listener.setVolume(f);
        }
    }

    /**
     * Needs args 1 and 2: arg 1 is parsed as the int priority and arg 2 becomes the comment text;
     * a non-numeric priority throws NumberFormatException, which dispatch swallows.
     */
    private void handlePriority(Command c, OperationCommand command) {
        if (command.getArg(1) == null || command.getArg(2) == null) {
            Logger.warn(tag, "/priority error. invalid number of arguments.");
            return;
        }
        int priority = Integer.parseInt(command.getArg(1));
        CommentData data = c.getData();
        Comment tmpComment = new Comment(command.getArg(2), data.getScore(), data.getNo(), data.getVpos(),
                data.getMail(), data.getUserId(), data.getFork(), data.isAdmin());
        PageLayout tmpLayout = new CommentStyleParser().parseCommentWithSize(tmpComment, 15000);
        listener.addCommentWithPriority(tmpLayout, priority);
    }

    /**
     * A code that CommentPosition.fromCode maps to null is ignored without a log.
     */
    private void handleCommentMode(OperationCommand command) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/commentmode error. empty argument.");
            return;
        }
        CommentPosition position = CommentPosition.fromCode(command.getArg(1));
        if (position != null) {
            listener.showUnit(position);
        }
    }

    /**
     * Needs arg 1 with at least six characters, enough for colour and flags plus one text
     * character; non-hex flag digits throw NumberFormatException, which dispatch's CHUKEI case
     * swallows.
     */
    private void handleChukei(Command c, OperationCommand command) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/chukei error. empty argument.");
            return;
        }
        String param = command.getArg(1);
        if (param.length() < 6) {
            Logger.warn(tag, "/chukei error. invalid argument.");
            return;
        }
        // 3-char colour ("GGG" means none), 2 hex digits of flags, then the text
        String s2 = param.substring(0, 3);
        // Flag bits 0-2 scale the style's top byte, bits 3-4 pick the size and bit 5 decides
        // hidden; e.g. "F002BHi" yields colour "F00", flags 0x2B and text "Hi".
        int i = Integer.parseInt(param.substring(3, 5), 16);
        String s1 = param.substring(5);

        StringBuilder builder = new StringBuilder();
        // Each colour character is doubled, so "F00" appends " #FF0000" to the mail string.
        if (!s2.equals("GGG")) {
            builder.append(" #");
            builder.append(s2.charAt(0));
            builder.append(s2.charAt(0));
            builder.append(s2.charAt(1));
            builder.append(s2.charAt(1));
            builder.append(s2.charAt(2));
            builder.append(s2.charAt(2));
        }
        // Bit 0x20 clear appends " hidden"; 0x2B has it set, so that example gets no " hidden".
        if ((i & 0x20) == 0) {
            builder.append(" hidden");
        }

        CommentData data = c.getData();
        Comment tmpComment = new Comment(s1, data.getScore(), data.getNo(), data.getVpos(),
                data.getMail() + builder, data.getUserId(), data.getFork(), data.isAdmin());
        PageLayout tmpLayout = new CommentStyleParser().createLayout(tmpComment);

        // The cast requires createLayout to return a DefaultPageLayout here.
        DefaultPageLayout style = (DefaultPageLayout) tmpLayout;
        // Keeps the low 24 bits and replaces the top byte with bits 0-2 scaled from 0-7 to 0-255;
        // for 0x2B, 3 * 255 / 7 is 109 in integer division.
        style.setStyle(style.getStyle() & 0xffffff | (i & 7) * 255 / 7 << 24);

        // Bits 3-4 select the indent: 0 default size, 1 big, 2 small, 3 leaves it unchanged; 0x2B
        // & 0x18 is 0x08, shifted to 1, so big.
        switch ((i & 0x18) >> 3) {
            case 0:
                style.setIndent(FontSize.DEFAULT.getSize());
                break;
            case 1:
                style.setIndent(FontSize.BIG.getSize());
                break;
            case 2:
                style.setIndent(FontSize.SMALL.getSize());
                break;
            default:
                break;
        }
        listener.removeComment(style);
    }

    /**
     * Arg 1 must be present because ClearScheduler.receive compares it with "clear" to choose
     * between cancel and schedule.
     */
    private void handleJump(OperationCommand command) {
        if (command.getArg(1) == null) {
            Logger.warn(tag, "/jump error. empty argument.");
            return;
        }

        scheduler.receive(command);
    }

    /**
     * With no arg 1 it calls setCount(null). Otherwise arg 1 must be "ifseetno" and arg 2 an
     * integer: "ifseetno 42" gives setCount(42), while a missing or non-numeric id, or any other
     * arg 1, is logged with no call.
     */
    private void handleHb(OperationCommand command) {
        Integer i= null;
        String arg2 = command.getArg(1);
        String s = command.getArg(2);
        if (arg2 != null) {
            if ("ifseetno".equals(arg2)) {
                try {
                    i = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                    Logger.warn(tag, "error \"hb ifseetno $id\". invalid id=" + s);
                    return;
                }
            } else {
                Logger.warn(tag, "error \"hb ifseetno $id\". invalid Parameter=" + arg2);
                return;
            }
        }
        listener.setCount(i);
    }

    /**
     * Needs both args, and arg 1 must be "on" or "off". A non-numeric arg 2 is only logged and
     * level stays 0, so "off x" still calls setCommentableLevel(false,
     * CommentableLevel.fromValue(0)).
     */
    private void handleTrialPanel(OperationCommand command) {
        String arg = command.getArg(1);
        String value = command.getArg(2);
        if (arg == null || value == null) {
            Logger.warn(tag, "/trialpanel error. invalid number of arguments.");
            return;
        }
        boolean mode = true;
        if (!"on".equals(arg)) {
            if ("off".equals(arg)) {
                mode = false;
            } else {
                Logger.warn(tag, "/trialpanel error. invalid argument.");
                return;
            }
        }
        int level = 0;
        try {
            level = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.warn(tag, "/trialpanel error. comment mode must be number.");
        }
        listener.setCommentableLevel(mode, CommentableLevel.fromValue(level));
    }

    /**
     * Only raises the flag; update clears it after its next pass, so commands dispatched in that
     * one pass skip screen and playback actions.
     */
    @Override
    public void reset() {
        paused = true;
    }

    /**
     * vpos is compared with each command's getVpos times 10; a command fires once that position is
     * at or before vpos, and waits otherwise.
     */
    @Override
    public void update(int vpos) {
        synchronized (pending) {
            for (Iterator i = pending.iterator(); i.hasNext(); ) {
                Command cmd = (Command) i.next();
                int pos = cmd.getData().getVpos() * 10;
                if (pos <= vpos) {
                    // A command more than 10000 behind is dropped unseen unless getNo is -1: with
                    // getVpos 100 (pos 1000), vpos 12000 drops it while vpos 5000 dispatches it.
                    if (pos + 10000 < vpos && cmd.getData().getNo() != -1) {
                        i.remove();
                    } else {
                        // Dispatch runs with the pending lock held, so add waits until
                        // listener calls finish.
                        dispatch(cmd);
                        i.remove();
                    }
                }
            }
        }
        // paused lasts only until the first progress tick after reset.
        if (this.paused) {
            paused = false;
        }
    }

    @Override
    public void add(Command cmd) {
        // Queued in arrival order; update fires each once its position is reached, regardless
        // of order.
        pending.add(cmd);
    }

    /**
     * Public, so it can also be called outside update's lock. Only OPERATION_COMMENT and
     * OPERATION_COMMAND types do anything; other types fall to default and are ignored.
     */
    public void dispatch(Command cmd) {
        switch (cmd.getType()) {
            case OPERATION_COMMENT: {
                // Plain comments are laid out with the 15000 size parse and added directly.
                PageLayout layout = new CommentStyleParser().parseCommentWithSize(cmd.getData(), 15000);
                listener.addComment(layout);
                break;
            }
            case OPERATION_COMMAND: {
                // The command is reparsed from the comment's text and tagged with a fresh random
                // UuidValue.
                OperationCommand command = new OperationCommand(org.b.a.identity.impl.UuidValue.random(), cmd.getData().getText());
                // Validator checks throw InvalidCommandException, which is caught below, so a
                // failed check skips its handler.
                CommandValidator validator = new CommandValidator();

                Logger.info(tag, command.toString());
                try {
                    switch (command.getType()) {
                        // Only hideScreen depends on paused; play and sound-enable run even while
                        // paused.
                        case SWAPANDPLAYSOUND:
                            if (!paused) {
                                listener.hideScreen();
                            }
                            handlePlay(command, cmd.getTimeMs());
                            listener.setEnabledWithMessage(true, getArgOrMain(command, 2));
                            break;
                        case HB:
                            validator.checkIdParam(command);
                            handleHb(command);
                            break;
                        // While not paused, shows arg 1, or "sub" when arg 1 is missing.
                        case SWAPANDSTOP:
                            if (!paused) {
                                listener.hideScreen();
                                String arg = command.getArg(1);
                                if (arg == null)
                                    arg = "sub";
                                listener.showText(arg);
                            }
                            break;
                        case SWAPANDPLAY:
                            if (!paused) {
                                listener.hideScreen();
                                handlePlay(command, cmd.getTimeMs());
                            }
                            break;
                        case SWAP:
                            if (!paused) {
                                listener.hideScreen();
                            }
                            break;
                        case SOUNDONLY:
                            handleSoundOnly(command);
                            break;
                        case STOP:
                            if (!paused) {
                                listener.showText(command.getArg(1));
                            }
                            break;
                        // Unlike PLAY, the sound-enable call here runs even when paused; only
                        // handlePlay is skipped.
                        case PLAYSOUND:
                            if (!paused) {
                                handlePlay(command, cmd.getTimeMs());
                            }
                            listener.setEnabledWithMessage(true, getArgOrMain(command, 2));
                            break;
                        case PLAY:
                            if (!paused) {
                                handlePlay(command, cmd.getTimeMs());
                            }
                            break;
                        case FONTSCALE:
                            validator.checkScaleParam(command);
                            handleFontScale(command);
                            break;
                        // /press, /lottery and /vote go to the listener with the original Command;
                        // only the last two are validated first.
                        case PRESS:
                            listener.applyCommandLater(command, cmd);
                            break;
                        case CMSTOP:
                            listener.closeScreen();
                            break;
                        case CMSTART:
                            listener.resetScreen();
                            break;
                        case LOTTERY:
                            validator.checkExecuteParams(command);
                            listener.applyCommandAlt(command, cmd);
                            break;
                        case VOTE:
                            validator.checkModeParams(command);
                            listener.applyCommand(command, cmd);
                            break;
                        // A NumberFormatException from non-hex flags is swallowed, so the command
                        // is dropped silently.
                        case CHUKEI:
                            try {
                                handleChukei(cmd, command);
                            } catch (NumberFormatException e) {
                            }
                            break;
                        case CLEAR1:
                        case CLEAR2:
                            listener.showScreen();
                            break;
                        // setEnabled receives the inverse of the flag, e.g. an enabled flag passes
                        // false; codes that fromCode cannot map are ignored.
                        case COMMENTLOCK: {
                            validator.checkMinParams(command);
                            OnOffFlag flag = OnOffFlag.fromCode(command.getArg(1));
                            if (flag != null) {
                                listener.setEnabled(!(flag.isEnabled()));
                            }
                            break;
                        }
                        // A non-numeric priority is swallowed the same way as in CHUKEI.
                        case PRIORITY:
                            try {
                                handlePriority(cmd, command);
                            } catch  (NumberFormatException e) {
                            }
                            break;
                        case PERM:
                            handlePerm(cmd, command);
                            break;
                        case COMMENTMODE:
                            handleCommentMode(command);
                            break;
                        // JUMP and REDIRECT are skipped entirely while paused.
                        case JUMP:
                            if (!paused) {
                                handleJump(command);
                            }
                            break;
                        case TRIALPANEL:
                            handleTrialPanel(command);
                            break;
                        case REDIRECT:
                            if (!paused) {
                                handleRedirect(command, cmd);
                            }
                            break;
                        case DISCONNECT:
                            listener.clearScreen();
                            break;
                        default:
                            break;
                    }
                } catch (InvalidCommandException e) {
                    // Only validator failures are logged here; other exceptions leave dispatch and
                    // skip the removal in update.
                    Logger.warn(tag, "Invalid command : " + e);
                }
                break;
            }
            default:
                break;
        }
    }
}
