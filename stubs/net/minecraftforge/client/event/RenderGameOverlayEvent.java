// Stand-in for Forge: Text is posted with the F3 screen's left lines before they are drawn.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderGameOverlayEvent extends Event {
    public static class Text extends RenderGameOverlayEvent {
        private final List<String> left;

        public Text(List<String> left) {
            this.left = left;
        }

        public List<String> getLeft() {
            return left;
        }
    }
}
