/*
 * Builds the Swing panel shown in the SideChat frame: a read-only text area fed by a daemon thread
 * that drains the "ServerGuiConsole" log queue, and a text field whose input goes first to
 * SideChatTerminal and otherwise through mc.method_1562(). Font style and size are kept in the
 * shared SideChatConfig, so tick compares them with the text area's font on each call and
 * reapplies them when they differ. A latch holds back printing until start is called. close and
 * the finalizer list tear the window down once, and that once-only guard is shared with the
 * frame's close handler in GuiInvoker.
 */
package io.github.ixtevio.sidechat.impl;

import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogQueues;
import com.mojang.logging.LogUtils;

import io.github.ixtevio.sidechat.SideChat;
import io.github.ixtevio.sidechat.api.IFontHolder;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import net.minecraft.class_140;
import net.minecraft.class_310;
import net.minecraft.class_7472;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class SideChatGui extends JComponent implements IFontHolder {

    private static final Logger LOG = LogUtils.getLogger();
    private static final String LOG_QUEUE_NAME = "ServerGuiConsole";

    /**
     * Mutable statics copied when SideChatConfig.DEFAULT_CONFIG is built, so changing them later
     * does not alter that config.
     */
    public static int INIT_WIDTH = 896;
    public static int INIT_HEIGHT = 504;

    private final class_310 mc;
    /**
     * Counted down once by start; print waits on it before touching the text area.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    /**
     * Set by whichever close path runs first, either close or the frame's windowClosing, so
     * teardown happens once.
     */
    public final AtomicBoolean isClosing = new AtomicBoolean();
    /**
     * Run in insertion order: first the log-thread interrupt added in buildChatPanel, then the
     * frame dispose added by GuiInvoker.
     */
    private final Collection<Runnable> finalizers = Lists.newArrayList();
    /**
     * Given this::close, so the terminal ends the window through the same once-only path.
     */
    private final SideChatTerminal terminal = new SideChatTerminal(this::close);
    private Thread logAppenderThread;
    /**
     * Replaced in the constructor by the current shared instance, so font setters here edit that
     * shared object.
     */
    private SideChatConfig config = SideChatConfig.DEFAULT_CONFIG;
    /**
     * The panel added in the constructor also holds the text area, so this stays set while the
     * window exists. If it is null, tick and updateProperties do nothing.
     */
    private WeakReference<JTextArea> textAreaReference;

    public SideChatGui(class_310 mc) {
        if (mc == null) {
            throw new IllegalArgumentException("Cannot construct SideChatGui instance from null Minecraft instance.");
        }
        LOG.info("Creating new SideChat window.");
        this.mc = mc;
        this.config = SideChatConfig.getInstance();
        // A config file's startWidth and startHeight override the 896 by 504 defaults.
        setPreferredSize(new Dimension(config.getStartWidth(), config.getStartHeight()));
        setLayout(new BorderLayout());
        // A failed build is logged and leaves the component without its panel.
        try {
            add(this.buildChatPanel(), BorderLayout.CENTER);
        } catch (Exception exception) {
            LOG.error("Failed to build SideChat GUI", exception);
        }
    }

    /**
     * Built fresh from the config on each call, so a stored style code of 3 gives a plain font.
     */
    public Font getCurrentFont() {
        return new Font(Font.MONOSPACED, getFontStyle(), getFontSize());
    }

    public int getFontStyle() {
        return config.fontStyle();
    }

    public void setFontStyle(int newFontStyle) {
        config.setFontStyle(newFontStyle);
    }

    public int getFontSize() {
        return config.fontSize();
    }

    public void setFontSize(int newFontSize) {
        config.setFontSize(newFontSize);
    }

    /**
     * The font setters change only the config, so this call brings the text area in line with
     * them. For example, after setFontSize(16) the next tick sees 12 versus 16, queues
     * ("fontSize", 16) and resets the font to size 16. Nothing changes when both style and size
     * already match.
     */
    public void tick() {
        JTextArea textArea = textAreaReference.get();
        if (textArea == null) {
            return;
        }
        List<Pair<String, ?>> list = new ArrayList<>();
        if (textArea.getFont().getStyle() != getFontStyle()) {
            list.add(new Pair<>("fontStyle", getFontStyle()));
        }
        if (textArea.getFont().getSize() != getFontSize()) {
            list.add(new Pair<>("fontSize", getFontSize()));
        }
        if (!list.isEmpty()) {
            updateProperties(list);
        }
    }

    /**
     * Applies the fontStyle and fontSize entries to the config in list order and ignores any other
     * key, so a later duplicate wins. It then rebuilds the font once. A value that is not an
     * Integer throws ClassCastException.
     */
    public void updateProperties(List<Pair<String, ?>> properties) {
        JTextArea textArea = textAreaReference.get();
        if (textArea == null) {
            LOG.info("Attempted to update properties of SideChatGui before textAreaReference was set.");
            return;
        }
        properties.forEach(pair -> {
            String property = pair.getFirst();
            Object setting = pair.getSecond();
            switch (property) {
                case "fontStyle" -> setFontStyle((Integer) setting);
                case "fontSize" -> setFontSize((Integer) setting);
            }
        });
        textArea.setFont(new Font(Font.MONOSPACED, getFontStyle(), getFontSize()));
    }

    /**
     * The log thread starts before the latch opens, so lines it reads early wait in print until
     * countDown.
     */
    public void start() {
        this.logAppenderThread.start();
        this.latch.countDown();
    }

    @Override
    protected void processEvent(AWTEvent e) {
        super.processEvent(e);
        System.out.println("processEvent method");
    }

    /**
     * Only the first caller, whether from close or windowClosing, clears the SideChat state and
     * runs the finalizers that dispose the frame. Any later call finds isClosing already set and
     * does nothing.
     */
    public void close() {
        System.out.println("SideChatGui#close");
        if (!this.isClosing.getAndSet(true)) {
            SideChat.setGui(null);
            SideChat.setThreadStarted(false);
            this.runFinalizers();
        }
    }

    public void addFinalizer(Runnable finalizer) {
        this.finalizers.add(finalizer);
    }

    /**
     * The list is not cleared, but both callers gate this behind isClosing, so each finalizer runs
     * once.
     */
    public void runFinalizers() {
        this.finalizers.forEach(Runnable::run);
    }

    /**
     * Also sets textAreaReference and creates the log thread but does not start it; start()
     * launches it.
     */
    private JComponent buildChatPanel() {
        JPanel jpanel = new JPanel(new BorderLayout());
        final JTextArea jtextarea = new JTextArea();
        this.textAreaReference = new WeakReference<>(jtextarea);
        JScrollPane jscrollpane = new JScrollPane(jtextarea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Read-only, so text enters only through print, and user input goes through the field
        // below.
        jtextarea.setEditable(false);
        jtextarea.setFont(getCurrentFont());
        JTextField jtextfield = this.textFieldWithListener(jtextarea);
        jpanel.add(jscrollpane, BorderLayout.CENTER);
        jpanel.add(jtextfield, BorderLayout.SOUTH);
        jpanel.setBorder(new TitledBorder(new EtchedBorder(), "Log and chat"));
        // Lines come from the "ServerGuiConsole" queue and the loop ends when getNextLogEvent
        // returns null, as it does once the thread is interrupted; as a daemon thread it never
        // keeps the JVM alive.
        this.logAppenderThread = new Thread(() -> {
            String line;

            while ((line = LogQueues.getNextLogEvent(LOG_QUEUE_NAME)) != null) {
                this.print(jtextarea, jscrollpane, line);
            }
        });
        this.logAppenderThread.setUncaughtExceptionHandler(new class_140(LOG));
        this.logAppenderThread.setDaemon(true);
        // Closing the window ends its log thread, so a later window gets every line.
        this.addFinalizer(this.logAppenderThread::interrupt);
        return jpanel;
    }

    @NotNull
    private JTextField textFieldWithListener(JTextArea jtextarea) {
        final JTextField jtextfield = new JTextField();
        // Runs on the event thread when Enter is pressed. Non-empty trimmed text goes to
        // terminal.handle first, and a true result returns before the field is cleared.
        jtextfield.addActionListener(actionEvent -> {
            String text = jtextfield.getText().trim();
            if (!text.isEmpty() && terminal.handle(text, jtextfield)) return;

            // Text starting with "/" has its leading slash removed and is passed to a new
            // class_7472 through method_48296().method_10743, so "/help" becomes "help". Other
            // text goes to method_45729. When method_1562() is null, the text is dropped but the
            // field is still cleared.
            if (!text.isEmpty() && this.mc.method_1562() != null) {
                if (text.startsWith("/")) {
                    this.mc.method_1562().method_48296().method_10743(new class_7472(text.substring(1)));
                } else {
                    this.mc.method_1562().method_45729(text);
                }
            }

            jtextfield.setText("");
        });
        return jtextfield;
    }

    /**
     * Called from the log thread: it waits on the latch, then reposts itself to the event thread,
     * where the line is appended. If the wait is interrupted, the interrupt flag is restored and
     * the line is still printed. The restored flag lets the next getNextLogEvent call see the
     * interrupt.
     */
    public void print(JTextArea textArea, JScrollPane scrollPane, String line) {
        try {
            latch.await();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> print(textArea, scrollPane, line));
        } else {
            Document document = textArea.getDocument();
            JScrollBar jscrollbar = scrollPane.getVerticalScrollBar();
            boolean scrollToBottom = false;
            if (scrollPane.getViewport().getView() == textArea) {
                // Auto-scrolls only when the view is within about four lines of the bottom, with
                // the margin based on this component's font size. For example, with a font size of
                // 12 and a maximum of 1320, value 900 plus height 400 plus 48 gives 1348, which is
                // over the maximum, so it scrolls. Value 800 gives 1248 and leaves the view where
                // it is.
                scrollToBottom = jscrollbar.getValue() + jscrollbar.getSize().getHeight() + getFont().getSize() * 4 > jscrollbar.getMaximum();
            }
            try {
                // The line is appended exactly as given, and no newline is added here.
                document.insertString(document.getLength(), line, null);
            } catch (BadLocationException e) {
                LOG.warn("Failed to insert text into chat log", e);
            }
            if (scrollToBottom) {
                // The scroll bar model clamps Integer.MAX_VALUE to its largest allowed value,
                // which puts the view at the bottom.
                jscrollbar.setValue(Integer.MAX_VALUE);
            }
        }
    }
}
