/*
 * Log4j builds it from a Queue config element, and each event's layout bytes, read as UTF-8, go to
 * the queue bearing the appender's name.
 */
package com.mojang.logging;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Core;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;

/** Stand-in for the game's Log4j 2 appender that puts every formatted line into its LogQueues queue. */
@Plugin(name = "Queue", category = Core.CATEGORY_NAME, elementType = Appender.ELEMENT_TYPE)
public class QueueAppender extends AbstractAppender {

    private QueueAppender(String name, Filter filter, Layout<? extends Serializable> layout) {
        super(name, filter, layout, true, null);
    }

    @PluginFactory
    public static QueueAppender createAppender(@PluginAttribute("name") String name,
                                               @PluginElement("Layout") Layout<? extends Serializable> layout,
                                               @PluginElement("Filter") Filter filter) {
        return new QueueAppender(name, filter, layout);
    }

    @Override
    public void append(LogEvent event) {
        LogQueues.add(getName(), new String(getLayout().toByteArray(event), StandardCharsets.UTF_8));
    }
}
