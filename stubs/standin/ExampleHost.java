// Example host: does Forge's part in starting LanriTix on the stand-ins in stubs/, and no more.
package standin;

import com.google.gson.Gson;
import com.lanritix.common.LanriTix;

import java.io.*;
import java.net.URL;
import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.util.Session;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.*;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

public class ExampleHost {
	// Time for a submission to be done before the next step, as time passes in a game
	static final long PAUSE = 1000;

	/** Usage: server GAME [MOD...] | client GAME PLAYER [MOD... NAME=VALUE...] */
	public static void main(String[] args) throws Exception {
		boolean server = args[0].equals("server");
		File game = new File(args[1]);
		FMLCommonHandler.instance().side = server ? Side.SERVER : Side.CLIENT;
		if (!server)
			Minecraft.func_71410_x().session = new Session(args[2], UUID.nameUUIDFromBytes(args[2].getBytes()).toString());
		I18n.LANG.load(new InputStreamReader(ExampleHost.class.getResourceAsStream("/assets/lanritix/lang/en_us.lang"), "UTF-8"));

		File[] files = new File(game, "mods").listFiles();
		for (File file : files == null ? new File[0] : files) {
			// A jar or folder without a readable mcmod.info is skipped here, whereas Forge finds
			// mods by their @Mod classes.
			URL info = file.isDirectory() ? new File(file, "mcmod.info").toURI().toURL() : new URL("jar:" + file.toURI() + "!/mcmod.info");
			try (Reader in = new InputStreamReader(info.openStream(), "UTF-8")) {
				for (ModMetadata metadata : new Gson().fromJson(in, ModMetadata[].class))
					Loader.instance().getActiveModList().add(new ModContainer(metadata, file));
			} catch (IOException e) {
				// no mcmod.info: not a mod
			}
		}

		Mod annotation = LanriTix.class.getAnnotation(Mod.class);
		// Forge calls each phase on every loaded mod; here only LanriTix gets preInit, IMC and
		// postInit, with IMC messages made from the arguments.
		LanriTix mod = new LanriTix();
		mod.preInit(new FMLPreInitializationEvent(annotation.modid(), new File(game, "config")));
		List<FMLInterModComms.IMCMessage> messages = new ArrayList<>();
		for (int i = server ? 2 : 3; i < args.length; i++)
			if (!args[i].contains("="))
				messages.add(new FMLInterModComms.IMCMessage("blacklist", args[i]));
		mod.onIMCMessage(new FMLInterModComms.IMCEvent(messages));
		mod.postInit(new FMLPostInitializationEvent());
		Thread.sleep(PAUSE);

		for (int tick = 0; tick < 6002; tick++)
			MinecraftForge.EVENT_BUS.post(server ? new TickEvent.ServerTickEvent(TickEvent.Phase.END) : new TickEvent.ClientTickEvent(TickEvent.Phase.END));
		Thread.sleep(PAUSE);

		if (server) {
			mod.onServerStopping(new FMLServerStoppingEvent());
		} else {
			IModGuiFactory factory = (IModGuiFactory) Class.forName(annotation.guiFactory()).newInstance();
			factory.initialize(Minecraft.func_71410_x());
			GuiConfig screen = (GuiConfig) factory.createConfigGui(new GuiMainMenu());
			System.out.println(screen.title);
			for (IConfigElement entry : screen.configElements) {
				System.out.println("  " + entry.getName() + "=" + entry.get());
				for (String arg : args)
					if (arg.startsWith(entry.getName() + "="))
						entry.set(arg.substring(arg.indexOf('=') + 1));
			}
			screen.actionPerformed(new GuiButton(2000));
			Thread.sleep(PAUSE);
			MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.ActionPerformedEvent.Pre(new GuiMainMenu(), new GuiButton(4)));
		}
		Thread.sleep(PAUSE);
	}
}
