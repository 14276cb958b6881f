/*
 * Parses one command line into a list of string arguments and a CommandType. The constructor
 * splits the text on single spaces unless a quoted block is found. In that case the block is
 * swapped for a placeholder, the rest is split, and the block's own arguments, parsed by
 * parseQuotedArgs, go where the placeholder stood. Argument 0 is then looked up in COMMAND_MAP,
 * and the type stays UNKNOWN when nothing matches. Other code reads the result through getArg,
 * getArgCount and getType; no shown method changes the list after construction.
 */
package jp.a.a.a.a.e.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.talrolor.client.lib.common.util.Logger;
import org.b.a.identity.ValueHolder;
import org.b.a.identity.impl.WrappedIdentifier;

public class OperationCommand extends WrappedIdentifier
{
    private static final String TAG = OperationCommand.class.getSimpleName();
    /**
     * Keys are exact command words including the leading slash, and the lookup is case sensitive.
     * "/clear" and "/cls" map to two distinct types.
     */
    private static final Map COMMAND_MAP = new HashMap();
    static{
        COMMAND_MAP.put("/disconnect", CommandType.DISCONNECT);
        COMMAND_MAP.put("/play", CommandType.PLAY);
        COMMAND_MAP.put("/playsound", CommandType.PLAYSOUND);
        COMMAND_MAP.put("/commentlock", CommandType.COMMENTLOCK);
        COMMAND_MAP.put("/commentmode", CommandType.COMMENTMODE);
        COMMAND_MAP.put("/jump", CommandType.JUMP);
        COMMAND_MAP.put("/redirect", CommandType.REDIRECT);
        COMMAND_MAP.put("/soundonly", CommandType.SOUNDONLY);
        COMMAND_MAP.put("/stop", CommandType.STOP);
        COMMAND_MAP.put("/swapandplaysound", CommandType.SWAPANDPLAYSOUND);
        // Matching is by whole-word equality, so "/swapandplay" never matches the shorter "/swap"
        // key whatever the insertion order.
        COMMAND_MAP.put("/swapandplay", CommandType.SWAPANDPLAY);
        COMMAND_MAP.put("/swapandstop", CommandType.SWAPANDSTOP);
        COMMAND_MAP.put("/swap", CommandType.SWAP);
        COMMAND_MAP.put("/vote", CommandType.VOTE);
        COMMAND_MAP.put("/lottery", CommandType.LOTTERY);
        COMMAND_MAP.put("/hb", CommandType.HB);
        COMMAND_MAP.put("/perm", CommandType.PERM);
        COMMAND_MAP.put("/priority", CommandType.PRIORITY);
        COMMAND_MAP.put("/press", CommandType.PRESS);
        COMMAND_MAP.put("/clear", CommandType.CLEAR1);
        COMMAND_MAP.put("/cls", CommandType.CLEAR2);
        COMMAND_MAP.put("/fontscale", CommandType.FONTSCALE);
        COMMAND_MAP.put("/chukei", CommandType.CHUKEI);
        COMMAND_MAP.put("/trialpanel", CommandType.TRIALPANEL);
    }

    private final List args;

    /**
     * Remains UNKNOWN when the text yields no arguments or argument 0 matches no key.
     */
    private CommandType type = CommandType.UNKNOWN;

    public OperationCommand(final ValueHolder holder, final String text)
    {
        super(holder);

        Logger.info(TAG, "received operation command: " + text);
        final String quoatedBlock = findQuotedArg(text);
        if (quoatedBlock != null){
            args = new ArrayList();
            // String.replace swaps each literal occurrence of the block, so the placeholder then
            // stands as its own space-separated token.
            final String comment = text.replace(quoatedBlock, "$$REPLACE_MENT$$");
            // Splitting on one space turns double spaces into empty arguments; "/play  a" gives
            // ["/play", "", "a"].
            for(final String arg: comment.split(" ")){
                if(arg.equals("$$REPLACE_MENT$$")){
                    args.addAll(parseQuotedArgs(quoatedBlock));
                }else{
                    args.add(arg);
                }
            }
        }else{
            // Same split rule as above; for example, a leading space makes argument 0 an empty
            // string, which matches no command.
            args = Arrays.asList(text.split(" "));
        }

        // A text made only of spaces splits to an empty array, so this guard keeps get(0) from
        // throwing.
        if (args.size() == 0)
            return;

        final String command = (String)args.get(0);
        final Set entries = COMMAND_MAP.entrySet();
        // Scans the entries for a key equal to argument 0; keys are distinct, so at most one
        // matches.
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            final Map.Entry entry = (Map.Entry) it.next();
            if (command.equals(entry.getKey()))
            {
                type = (CommandType) entry.getValue();
                return;
            }
        }

        // The full text is logged, and type keeps its UNKNOWN default.
        Logger.warn(TAG, "unknown comment " + text);
    }

    private static String findQuotedArg(String comment){
        // The greedy .* spans from the first quote that follows whitespace or the start to the
        // last quote that is followed by whitespace or the end. For /vote start "a b" "c" the
        // block is "a b" "c"; trim drops the trailing space the group may include.
        final String ptn = "(\\s|^)(\".*\"(\\s|$))";
        final Matcher m = Pattern.compile(ptn).matcher(comment);
        if(m.find()){
            return m.group(2).trim();
        }else{
            return null;
        }
    }

    /**
     * A space splits args only outside quotes. A quote on an empty buffer outside quotes opens an arg, an
     * unescaped quote closes it, and a backslash escapes a quote or a backslash. Example: "a b" c
     * "d" gives [a b, c, d].
     */
    private Collection parseQuotedArgs(String str){
        Collection args = new ArrayList<String>();
        boolean quoteStart = false;
        boolean escape = false;
        StringBuilder sb = new StringBuilder();
        // Spaces met while the buffer is empty are skipped even inside quotes, so " a" yields a
        // with its leading space lost.
        for(int i=0; i < str.length(); i++){
            //空文字はパスする。
            if(str.charAt(i) == ' ' && sb.length() == 0) continue;

            //引数先頭の"はquoteStartをtrueにして次に結果を受け付ける
            if(str.charAt(i) == '"' && sb.length() == 0 && !quoteStart && !escape){
                quoteStart = true;
                continue;
            }

            // Two backslashes give one literal backslash; a single one sets escape for the next
            // character.
            if(str.charAt(i) == '\\'){
                //1つ前がバックスラッシュだったらバックスラッシュ
                if(escape){
                    sb.append('\\');
                    escape = false;
                }else{
                    escape = true;
                }
                continue;
            }

            // A space only ends an argument outside quotes and with a non-empty buffer, since
            // spaces on an empty buffer were skipped above.
            if(str.charAt(i) == ' ' && quoteStart == false){
                args.add(sb.toString());
                sb = new StringBuilder();
                continue;
            }

            // An escaped quote is kept as text; an unescaped one ends the argument even when no
            // quote was opened, and an empty pair "" yields one empty argument.
            if(str.charAt(i) == '"'){
                if(escape){
                    sb.append(str.charAt(i));
                    escape = false;
                    continue;
                }else{
                    args.add(sb.toString());
                    sb = new StringBuilder();
                    quoteStart = false;
                    continue;
                }
            }

            //その他は蓄積
            if(escape){
                // A backslash before any other character is kept, so \n stays as a backslash
                // followed by n.
                sb.append('\\');
                escape = false;
            }
            sb.append(str.charAt(i));
        }
        // Text after the last closing quote or space is never added. Blocks from findQuotedArg end
        // with a quote, so their final argument is closed by it.
        return args;
    }

    public String getArg(int index)
    {
        // Returns null past the end; a negative index still throws from List.get.
        if (index >= args.size())
            return null;
        return (String) args.get(index);
    }

    public CommandType getType()
    {
        return type;
    }

    public int getArgCount()
    {
        return args.size();
    }

    @Override
    public String toString()
    {
        // Builds output such as "COMMAND:PLAY  ARG0:/play  ARG1:x  " with two spaces after each
        // part.
        StringBuilder sb = new StringBuilder();
        sb.append("COMMAND:").append(type).append("  ");
        for (int i = 0; i < args.size(); i++)
        {
            sb.append("ARG").append(i).append(":").append((String) args.get(i)).append("  ");
        }
        return sb.toString();
    }
}
