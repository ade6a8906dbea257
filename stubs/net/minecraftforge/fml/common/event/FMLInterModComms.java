// Stand-in for Forge's FMLInterModComms: the messages other mods send.
package net.minecraftforge.fml.common.event;

import java.util.List;

public class FMLInterModComms {
	public static class IMCEvent {
		private final List<IMCMessage> messages;

		public IMCEvent(List<IMCMessage> messages) {
			this.messages = messages;
		}

		public List<IMCMessage> getMessages() {
			return messages;
		}
	}

	public static class IMCMessage {
		public final String key;
		private final Object value;

		public IMCMessage(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		public boolean isStringMessage() {
			return value instanceof String;
		}

		public String getStringValue() {
			return (String) value;
		}
	}
}
