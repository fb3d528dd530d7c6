/*
 * Runs a breeding system for animal NPCs: players tame wild animals by feeding them, lead them,
 * lock or rename them, breed them and trade reward points or world items for new animals. The
 * constructor binds the Action, FeedAction and RewardAction constants to private methods here, so
 * an interaction with an equipped item resolves through InteractionItem to one of these methods. A
 * repeating timer drives the rest: labels and following run every tick, breeding, pregnancy and
 * reward-item exchange every sixth tick, and cleanup and homing every twentieth. Animal state
 * lives in AnimalController, while per-player state lives in player attributes set by initPlayer
 * at spawn. Settings are kept in an XML properties file in the plugin folder.
 */
package carsten.risingworld.abm;

import carsten.risingworld.abm.action.Action;
import carsten.risingworld.abm.action.FeedAction;
import carsten.risingworld.abm.action.InteractionItem;
import carsten.risingworld.abm.action.RewardAction;
import carsten.risingworld.abm.action.RewardItems;
import carsten.risingworld.abm.data.Animal;
import carsten.risingworld.abm.data.AnimalMap;
import carsten.risingworld.abm.data.AnimalType;
import carsten.risingworld.abm.event.AnimalBornEvent;
import carsten.risingworld.abm.event.AnimalFollowEvent;
import carsten.risingworld.abm.event.AnimalOwnerChangedEvent;
import carsten.risingworld.abm.event.AnimalPregnantEvent;
import carsten.risingworld.abm.event.AnimalProlificEvent;
import carsten.risingworld.abm.event.AnimalRenamedEvent;
import carsten.risingworld.abm.event.AnimalRewardEvent;
import carsten.risingworld.abm.event.AnimalSleepEvent;
import carsten.risingworld.abm.event.PlayerAnimalLimitReachedEvent;
import carsten.risingworld.abm.event.PlayerInsufficientPointsEvent;
import carsten.risingworld.abm.gui.RenameGui;
import carsten.risingworld.abm.util.FW;
import carsten.risingworld.abm.util.NumberFormats;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import net.risingworld.api.Plugin;
import net.risingworld.api.Timer;
import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.Threading;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerNpcInteractionEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.objects.Inventory;
import net.risingworld.api.objects.Npc;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.WorldItem;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.RayCastResult;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DText;

/**
 * 
 * AnimalBreedMaster is a breeding system for animals, that can be bred and
 * looked after by players to finally give birth to offspring of the same
 * species.
 * 
 * Version: 0.71
 * 
 *
 */
public class AnimalBreedMaster extends Plugin implements Listener {

	/**
	 * Handed to AnimalController.enable in initController.
	 */
	private static final float VERSION = 0.71f;
	/**
	 * Joins the plugin path to file names for the preferences file and the help file.
	 */
	private static final String SEP = FileSystems.getDefault().getSeparator();
	/**
	 * The preferences file on disk is this name plus EXT, placed directly in the plugin path.
	 */
	private static final String ABM_PREFS = "AnimalBreedMaster.prefs";
	private static final String EXT = ".xml";
	/**
	 * Property keys read by loadSettings and validated by checkSettings, which replaces missing or
	 * invalid values.
	 */
	private static final String PROP_MAX_ANIMALS = "max_animals_per_player";
	private static final String PROP_RENAMING_ACTIVE = "rename_action_active";
	private static final String PROP_INVINCIBLE_ACTIVE = "invincible_action_active";
	private static final String PROP_REWARDS_ACTIVE = "reward_system_active";
	/**
	 * Colour tags put in front of chat text; each tag colours the text that follows it, up to the
	 * next tag.
	 */
	private static final String SET_YELLOW = "[#ffff00]";
	private static final String SET_LGREEN = "[#7fff00]";
	/**
	 * Label font colours that showLabel picks by ownership: a wild animal, an animal owned by the
	 * viewing player, or an animal owned by someone else.
	 */
	private static final int FONT_COL_NOT_OWNED = -65281;
	private static final int FONT_COL_OWND_YOU = 16711935;
	private static final int FONT_COL_OWND_OTH = -1347420161;
	/**
	 * Used both as the label's visible range in createLabel and as the distance limit in
	 * showLabel.
	 */
	private static final float WORLD3DTEXT_VIS_DIST = 100f;
	/**
	 * Number of timer ticks per period, computed in the static block from INTERVALL.
	 */
	private static final int FEED_TIMER_SCALER, PROGRESS_TIMER_SCALER, GENERAL_TIMER_SCALER;
	private static final float INTERVALL;
	/**
	 * Passed unchanged to Player.raycast in raycastPlayerToNpc.
	 */
	private static final int COLLISIONTYPES = 249;
	/**
	 * Holds one reusable raycast callback per player, created on first use and removed when the
	 * player disconnects.
	 */
	private static final Map<Player, CallbackRayCastResult> playerCallbackResultMap;
	/**
	 * The feed count must exceed this value, so the fifth feeding of a wild animal makes the
	 * feeding player its owner.
	 */
	private static final int NUM_FEED_OWN = 4;
	/**
	 * Compared against the same cumulative feed count for an owned, non-pregnant animal before it
	 * becomes prolific.
	 */
	private static final int NUM_FEED_PROLIFIC = 3;
	/**
	 * Pregnancy ends once progress passes this value. Progress grows by PROGRESS_INTERVAL every
	 * sixth tick, so a pregnancy without feeding bonuses lasts about 1000 rounds. showLabel also
	 * uses this value as 100 %.
	 */
	private static final int MIN_PREG_TIME = 6000;
	/**
	 * Taken off when a birth is due while the mother sleeps. From 6006 the progress drops to 5886
	 * and needs twenty more rounds of +6 to pass 6000 again.
	 */
	private static final int REV_PREG_TIME = 120;
	private static final int PROGRESS_INTERVAL = 6; // update procreation each 6 sec.
	private static final int GENERAL_INTERVAL = 20; // 20 sec.
	/**
	 * Progress added when the owner feeds a pregnant animal, worth 50 rounds of normal progress.
	 */
	private static final int FEED_PROGRESS_BONUS_TIME = 300;
	/**
	 * Above this distance, sendAnimalHome walks an animal back and followPlayer makes a following
	 * animal run.
	 */
	private static final float MIN_RUN_DISTANCE = 10f;
	/**
	 * followPlayer aims for a point this far from the player; closer than this, the animal is left
	 * where it is.
	 */
	private static final float MAX_APPROACH_DISTANCE = 4f;
	// ------------------------------------------------------------------------
	private final Runnable timerTask_FP = this::timerTask;
	private final Properties settings = new Properties();
	private Timer actionTimer;
	/**
	 * A single counter shared by all players and animals. It advances every tick, and feedAction
	 * only accepts food while it is 0.
	 */
	private int feedTimerLoop;
	/**
	 * The tick counters below are reset to 0 at the end of each period, and 0 is the signal the
	 * periodic work checks for.
	 */
	private int progressTimerLoop;
	private int generalTimerLoop;
	/**
	 * Static so that the static helpers can read the limit; loadSettings refreshes it.
	 */
	private static int maxOwnableAnimals;
	/**
	 * Copies of the boolean settings, filled by loadSettings and applied through the toggle
	 * methods.
	 */
	private boolean renameActionActive;
	private boolean invincibleActionActive;
	private boolean rewSysActive;
	// ------------------------------------------------------------------------

	static {
		// With a one-second interval the scalers come out as 4, 6 and 20 ticks.
		INTERVALL = 1.0f;
		FEED_TIMER_SCALER = (int) (4.0f / INTERVALL);
		PROGRESS_TIMER_SCALER = (int) (PROGRESS_INTERVAL / INTERVALL);
		GENERAL_TIMER_SCALER = (int) (GENERAL_INTERVAL / INTERVALL);
		// A concurrent map, because asynchronous event handlers remove entries while the timer's
		// raycast pass adds them.
		playerCallbackResultMap = new ConcurrentHashMap<>(20);
	}

	/**
	 * AnimalBreedMaster constructor
	 */
	public AnimalBreedMaster() {
		// Lets AnimalMap look up an Npc by id through the world.
		AnimalMap.setNpcFetcher(this::getNpc);
		// Binds each Action constant to the method that performs it. InteractionItem maps item
		// names to these constants.
		Action.FOLLOW.setDelegate(this::tagAnimalToFollowAction);
		Action.INVINCIBLE.setDelegate(this::setAnimalInvincibleAction);
		Action.LOCKED.setDelegate(this::lockAnimalAction);
		Action.RENAME.setDelegate(this::showAnimalRenameGui);
		Action.REWARDPOINTS.setDelegate(this::showRewardPoints);
		// Each feed action receives feedAction and noThanks as its two delegates.
		for (final var action : FeedAction.values())
			action.setDelegates(this::feedAction, this::noThanks);
		// Each reward action receives rewardAction and noReward as its two delegates, both called
		// with the world item and an animal type.
		for (final var action : RewardAction.values())
			action.setDelegates(this::rewardAction, this::noReward);
	}

	/**
	 * AnimalBreedMaster plugin startup function
	 */
	@Override
	public void onEnable() {
		// Settings come first because the toggle calls below read the flags that loadSettings
		// fills in. The controller is enabled before listeners are registered, so that events can
		// reach animal data.
		loadSettings();
		initController();
		registerEventListener(this);
		toggleInvincibleAction();
		toggleRenameAction();
		toggleRewardSystem();
		// Kills an earlier timer if onEnable runs again, so that two timers never drive timerTask
		// at the same time.
		if (actionTimer != null)
			actionTimer.kill();
		// Ticks every INTERVALL seconds with a one-second start delay; -1 repetitions keeps it
		// running until it is killed.
		actionTimer = new Timer(INTERVALL, 1f, -1, timerTask_FP);
		actionTimer.start();
	}

	/**
	 * AnimalBreedMaster plugin shutdown function
	 */
	@Override
	public void onDisable() {
		// The timer is stopped before the controller is disabled, so that no tick reaches a
		// disabled controller.
		actionTimer.kill();
		unregisterEventListener(this);
		AnimalController.disable();
	}

	/**
	 * PlayerConnectEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerConnectEvent(final PlayerConnectEvent evt) {
		final var player = evt.getPlayer();
		// Picks the message bundle from the player's game language and caches it in the player
		// attribute "abm_bundle".
		initBundle(player);
	}

	/**
	 * PlayerDisconnectEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerDisconnectEvent(final PlayerDisconnectEvent evt) {
		final var player = evt.getPlayer();
		// Drops the cached bundle and this player's raycast callback, so that the static map does
		// not keep disconnected players.
		removeBundle(player);
		playerCallbackResultMap.remove(player);
	}

	/**
	 * PlayerSpawnEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerSpawnEvent(final PlayerSpawnEvent evt) {
		final var player = evt.getPlayer();
		// Must run before the timer touches this player, because showNameAction, showLabel and
		// chatMessage cast these attributes without a default.
		initPlayer(player);
		loadAnimals(player.getDbID());
		// Refreshes the stored rancher name for this player in AnimalController.
		AnimalController.updateRancherName(player);
	}

	/**
	 * PlayerGuiElementClickEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerGuiElementClickEvent(final PlayerGuiElementClickEvent evt) {
		final var player = evt.getPlayer();
		// The GUI is fetched per language, as in showAnimalRenameGui, so its buttons can be
		// compared by reference with the clicked element.
		final var gui = RenameGui.get(getPlayerBundle(player).getLocale().getLanguage());
		if (gui.cancelButton == evt.getGuiElement())
			processCancelButton(player);
		else if (gui.okButton == evt.getGuiElement())
			processOkButton(player);
	}

	private void processOkButton(final Player player) {
		final var gui = RenameGui.get(getPlayerBundle(player).getLocale().getLanguage());
		// The text field is read through a callback, so the rename happens later in
		// CallbackTextFieldResult. The GUI can be removed right away.
		gui.field.getCurrentText(player, new CallbackTextFieldResult(player));
		disableGuiInput(player);
	}

	private void processCancelButton(final Player player) {
		disableGuiInput(player);
	}

	/**
	 * Shared by both buttons: removes the rename GUI and hides the mouse cursor again, undoing
	 * showAnimalRenameGui.
	 */
	private void disableGuiInput(final Player player) {
		final var gui = RenameGui.get(getPlayerBundle(player).getLocale().getLanguage());
		gui.removeFromPlayer(player);
		player.setMouseCursorVisible(false);
	}

	/**
	 * Receives the rename text field contents for one player and renames the animal that player
	 * tagged when the GUI was opened.
	 */
	class CallbackTextFieldResult implements Callback<String> {

		private final Player player;

		CallbackTextFieldResult(final Player player) {
			this.player = player;
		}

		@Override
		public void onCall(final String result) {
			// A null result leaves the name and the rename tag as they are.
			if (result == null)
				return;
			// The tag is set in showAnimalRenameGui and cleared in onAnimalRenamedEvent once the
			// rename has been reported.
			renameAnimal(player, AnimalController.getRenameTaggedAnimal(player), result);
		}

	}

	/**
	 * PlayerInsufficientPointsEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerInsufficientPointsEvent(final PlayerInsufficientPointsEvent evt) {
		final var player = evt.getPlayer();
		final var bundle = getPlayerBundle(player);
		// Built from localized pieces; the middle key is "reward.insuff." plus the animal name
		// carried by the event.
		chatMessage(player, SET_YELLOW + bundle.getVal("reward.insuff") + SET_LGREEN + evt.getRequiredPoints()
				+ SET_YELLOW + bundle.getVal("reward.insuff." + evt.getAnimalName()) + bundle.getVal("reward.insuff.curr")
				+ SET_LGREEN + evt.getCurrentPoints() + SET_YELLOW + "!");
	}

	/**
	 * PlayerAnimalLimitReachedEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerAnimalLimitReachedEvent(final PlayerAnimalLimitReachedEvent evt) {
		final var player = evt.getPlayer();
		final var bundle = getPlayerBundle(player);
		// The configured per-player maximum is shown in brackets after the event's reason text.
		chatMessage(player, SET_YELLOW + evt.getMessage() + ": " + bundle.getVal("owner.limit") + " ("
				+ getMaxOwnableAnimals() + ")");
	}

	/**
	 * AnimalRenamedEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalRenamedEvent(final AnimalRenamedEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		chatMessage(player, SET_LGREEN + bundle.getVal("rename.old") + evt.getOldName() + " " + SET_YELLOW
				+ bundle.getVal("rename.new") + animal.getNpcName());
		// Clears the rename tag only after the message is sent, so a new rename needs the GUI to
		// be opened again.
		AnimalController.resetRenameTaggedAnimal(player);
	}

	/**
	 * AnimalBornEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalBornEvent(final AnimalBornEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		// The sounds play at the newborn's position, which giveBirth places two units ahead of the
		// mother.
		player.playGameSound("fireworks_start", animal.getNpc().getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());
		chatMessage(player, SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("birth.ok"));
	}

	/**
	 * AnimalRewardEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalRewardEvent(final AnimalRewardEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		player.playGameSound("fireworks_start", animal.getNpc().getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());
		player.playGameSound("fireworks_explosion", animal.getNpc().getPosition());
		chatMessage(player, SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("reward.ok") + " "
				+ SET_YELLOW + bundle.getVal("congratulations"));
	}

	/**
	 * AnimalProlificEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalProlificEvent(final AnimalProlificEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		chatMessage(player, SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("prolific"));
	}

	/**
	 * AnimalPregnantEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalPregnantEvent(final AnimalPregnantEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		chatMessage(player, SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("pregnant"));
	}

	/**
	 * AnimalOwnerChangedEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalOwnerChangedEvent(final AnimalOwnerChangedEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		chatMessage(player, SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("owner.new"));
	}

	/**
	 * AnimalFollowEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalFollowEvent(final AnimalFollowEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final var bundle = getPlayerBundle(player);
		final var name = getNameOrDefault(player, animal);
		// Modes come from tagAnimalToFollowAction, lockAnimalAction and followPlayer; any other
		// string is ignored.
		switch (evt.getMode()) {
		case "start":
			chatMessage(player, SET_LGREEN + name + SET_LGREEN + bundle.getVal("following.start"));
			break;
		case "stop": {
			// Stopping clears the tag, moves the animal to where it already stands, and makes that
			// spot its home, so sendAnimalHome does not pull it back to an older home.
			AnimalController.resetFollowingTaggedAnimal(player);
			final Npc npc = animal.getNpc();
			final Vector3f location = new Vector3f(npc.getPosition());
			npc.setAlerted(false);
			npc.moveTo(location);
			AnimalController.updateAnimalHomeLocation(animal, location);
			chatMessage(player, SET_YELLOW + name + SET_YELLOW + bundle.getVal("following.stop"));
			break;
		}
		case "locked":
			chatMessage(player, SET_YELLOW + name + SET_YELLOW + bundle.getVal("animal.says")
					+ bundle.getVal("following.locked"));
			break;
		default:
		}
	}

	/**
	 * AnimalSleepEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onAnimalSleepEvent(final AnimalSleepEvent evt) {
		final var player = evt.getPlayer();
		final var animal = evt.getAnimal();
		final String name = getNameOrDefault(player, animal);
		chatMessage(player, SET_YELLOW + name + SET_YELLOW + ": ...zzzzz zzzzz");
	}

	/**
	 * PlayerNpcInteractionEvent event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerNpcInteractionEvent(final PlayerNpcInteractionEvent evt) {
		Player player = evt.getPlayer();
		Npc npc = evt.getNpc();
		// Only animal NPCs are handled. Other NPC types never reach AnimalController.
		if (npc.getType() != Npc.Type.Animal)
			return;
		Animal animal = AnimalController.getAnimal(npc);
		processAction(player, animal);
	}

	// ------------------------------------------------------------------------

	private void timerTask() {
		// Never reset here; feedAction resets it once it has passed FEED_TIMER_SCALER.
		feedTimerLoop++;
		progressTimerLoop++;
		// Resets to 0 once the count divides evenly by the period. With a 1 s interval it goes
		// 1..5 and then 6 becomes 0, so executeForEachPlayer sees 0 every sixth tick.
		if (progressTimerLoop % (PROGRESS_TIMER_SCALER / actionTimer.getInterval()) == 0)
			progressTimerLoop = 0;
		// Same scheme with a twenty-tick period; removeDeadAnimals and sendAnimalsHome act only
		// while it is 0.
		generalTimerLoop++;
		if (generalTimerLoop % (GENERAL_TIMER_SCALER / actionTimer.getInterval()) == 0)
			generalTimerLoop = 0;
		executeForEachPlayer();
		raycastPlayerToNpc();
		removeDeadAnimals();
		sendAnimalsHome();
	}

	/**
	 * Handles the raycast answer for one player. A hit on an animal NPC within 100 units shows its
	 * label and clears the idle flag; anything else sets the flag, which makes the next
	 * showNameAction remove the label.
	 */
	class CallbackRayCastResult implements Callback<RayCastResult> {

		private final Player player;

		CallbackRayCastResult(final Player player) {
			this.player = player;
		}

		@Override
		public void onCall(final RayCastResult result) {
			// No result, or a hit beyond 100 units, leaves the idle flag unchanged.
			if (result == null)
				return;
			if (result.getDistance() > 100)
				return;
			final var collisionObject = result.getCollisionObject();
			Npc npc = null;
			if (collisionObject != null && collisionObject instanceof Npc)
				npc = (Npc) collisionObject;
			if (npc != null && npc.getType() == Npc.Type.Animal) {
				final var animal = AnimalController.getAnimal(npc);
				showNameAction(player, animal);
				player.setAttribute("abm_raycast_idle", false);
			} else
				player.setAttribute("abm_raycast_idle", true);
		}

	}

	/**
	 * Scans every world item and keeps the real items whose names appear in RewardItems.list. An
	 * empty world gives an empty list.
	 */
	private List<WorldItem> findRewardItems() {
		final List<WorldItem> list = new ArrayList<>();
		final var items = getWorld().getAllItems(null);
		if (!items.isEmpty())
			for (final var item : items)
				if (!item.isDummy() && RewardItems.list.contains(item.getName()))
					list.add(item);
		return list;
	}

	/**
	 * Only items whose related player is this player are exchanged, so one player's dropped items
	 * never reward another player.
	 */
	private void exchangeRewardItems(final Player player) {
		final var items = findRewardItems();
		if (!items.isEmpty())
			for (final var item : items)
				if (item.getRelatedPlayer() == player)
					processRewardAction(player, item);
	}

	/**
	 * Runs for every online player on each tick. Breeding, pregnancy progress and item exchange
	 * wait for the sixth-tick phase.
	 */
	private void executeForEachPlayer() {
		final var players = getServer().getAllPlayers();
		for (final var player : players) {
			// Refreshes the label of the animal the player is leading on every tick, whether or
			// not the raycast hits it.
			showNameAction(player, AnimalController.getFollowingTaggedAnimal(player));
			followPlayer(player);
			if (progressTimerLoop == 0) {
				procreation(player);
				updatePregnancyProgress(player);
				exchangeRewardItems(player);
			}
		}
	}

	/**
	 * Runs only on the twentieth-tick phase and walks every known animal back home.
	 */
	private void sendAnimalsHome() {
		if (generalTimerLoop != 0)
			return;
		final var list = loadAllAnimals();
		for (final var animal : list) {
			sendAnimalHome(animal);
		}
	}

	/**
	 * Dead, wild (negative player id) and sleeping animals are left alone. Animals within
	 * MIN_RUN_DISTANCE of home are only calmed, not moved.
	 */
	private void sendAnimalHome(final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (animal.getPlayerId() < 0)
			return;
		final var npc = animal.getNpc();
		if (npc.isSleeping())
			return;
		final var currentPosition = new Vector3f(npc.getPosition());
		final var targetPosition = animal.getHomeLocation();
		float distance = currentPosition.distance(targetPosition);
		if (distance > MIN_RUN_DISTANCE)
			npc.moveTo(targetPosition);
		// The two-argument form passes 30 as a second argument along with the unalerted state.
		npc.setAlerted(false, 30);
	}

	/**
	 * With nothing equipped nothing happens. Otherwise the item's name selects the Action whose
	 * delegate is then run.
	 */
	private void processAction(final Player player, final Animal animal) {
		final var item = player.getEquippedItem();
		if (item == null)
			return;
		final var action = InteractionItem.getAction(item.getName());
		action.execute(player, animal);
	}

	/**
	 * Toggles leading for the owner only. A sleeping animal only reports sleep. With no animal
	 * tagged, it starts following unless it is locked. The tagged animal itself stops, and a
	 * different animal is ignored while another is tagged.
	 */
	private void tagAnimalToFollowAction(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		Animal taggedAnimal = AnimalController.getFollowingTaggedAnimal(player);
		if (animal.getNpc().isSleeping())
			triggerEvent(new AnimalSleepEvent(player, animal));
		else if (taggedAnimal == Animal.NULL) {
			// A locked animal is not tagged and only produces the "locked" message.
			final String mode = !animal.getNpc().isLocked() ? "start" : "locked";
			if ("start".equals(mode))
				AnimalController.setFollowingTaggedAnimal(player, animal);
			triggerEvent(new AnimalFollowEvent(player, animal, mode));
		} else if (taggedAnimal == animal)
			triggerEvent(new AnimalFollowEvent(player, animal, "stop"));
	}

	/**
	 * Tells the owner the player's current reward point total, which comes from AnimalController.
	 */
	private void showRewardPoints(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		final var bundle = getPlayerBundle(player);
		final String msg = SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("animal.says")
				+ bundle.getVal("reward.p1") + SET_YELLOW + AnimalController.getRewardCounter(player) + SET_LGREEN
				+ bundle.getVal("reward.p2");
		chatMessage(player, msg);
	}

	/**
	 * Owner-only toggle of the NPC lock. Locking the animal the player is leading also stops the
	 * following. The message key becomes "locking.true" or "locking.false".
	 */
	private void lockAnimalAction(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		final var npc = animal.getNpc();
		npc.setLocked(!npc.isLocked());
		if (animal == AnimalController.getFollowingTaggedAnimal(player) && npc.isLocked())
			triggerEvent(new AnimalFollowEvent(player, animal, "stop"));
		final var bundle = getPlayerBundle(player);
		final String msg = SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("animal.says")
				+ bundle.getVal("locking." + Boolean.toString(npc.isLocked()));
		chatMessage(player, msg);
	}

	/**
	 * Owner-only toggle of invincibility; the message key becomes "invincible.true" or
	 * "invincible.false".
	 */
	private void setAnimalInvincibleAction(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		final var npc = animal.getNpc();
		npc.setInvincible(!npc.isInvincible());
		final var bundle = getPlayerBundle(player);
		final String msg = SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("animal.says")
				+ bundle.getVal("invincible." + Boolean.toString(npc.isInvincible()));
		chatMessage(player, msg);
	}

	/**
	 * Shows the language's rename GUI, tags the animal so the later text callback knows what to
	 * rename, pre-fills the current or default name and shows the cursor for typing.
	 */
	private void showAnimalRenameGui(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		final var gui = RenameGui.get(getPlayerBundle(player).getLocale().getLanguage());
		gui.addToPlayer(player);
		AnimalController.setRenameTaggedAnimal(player, animal);
		gui.field.setText(getNameOrDefault(player, animal));
		player.setMouseCursorVisible(true);
	}

	/**
	 * Feeds any living, awake animal while the global cooldown allows it. It uses up one item from
	 * the focused quickslot, raises hunger and health, and then advances ownership, prolific state
	 * or pregnancy depending on who owns the animal.
	 */
	private void feedAction(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		final var npc = animal.getNpc();
		if (npc.isSleeping()) {
			triggerEvent(new AnimalSleepEvent(player, animal));
			return;
		}
		final var bundle = getPlayerBundle(player);
		// Cooldown trace: a feeding at 0 sets the counter to 1, ticks raise it to 5, and the next
		// feeding sees 5 > 4, resets it to 0 and is accepted. Feedings in between get the "not
		// hungry" reply.
		if (feedTimerLoop > FEED_TIMER_SCALER)
			feedTimerLoop = 0;
		if (feedTimerLoop > 0) {
			chatMessage(player, SET_YELLOW + getNameOrDefault(player, animal) + bundle.getVal("animal.says")
					+ bundle.getVal("feeding.nothungry"));
			return;
		}
		feedTimerLoop++;
		// Takes one item from the quickslot the player has focused, which is where the food used
		// for this interaction sits.
		final var inv = player.getInventory();
		int slot = inv.getQuickslotFocus();
		inv.removeItem(slot, Inventory.SlotType.Quickslot, 1);
		// Hunger rises by 5 and is capped at 100; health rises by 20 and is capped at 200, so 190
		// health becomes 200.
		int hunger = npc.getHunger() + 5;
		if (hunger > 100)
			hunger = 100;
		npc.setHunger(hunger);
		int health = npc.getHealth() + 20;
		if (health > 200)
			health = 200;
		npc.setHealth(health);
		player.playGameSound("player_eat_carrot", npc.getPosition());
		String msg = SET_LGREEN + getNameOrDefault(player, animal) + bundle.getVal("animal.says")
				+ bundle.getVal("feeding.yum");
		if (animal.isOwnedByPlayer(player.getDbID()))
			msg += " " + SET_LGREEN + bundle.getVal("feeding.thx") + player.getName() + "!";
		chatMessage(player, msg);
		animal.incFeedCount();
		// A wild animal changes owner once its feed count passes NUM_FEED_OWN. Taming also earns a
		// reward point.
		if (!animal.isOwned()) {
			if (animal.getFeedCount() > NUM_FEED_OWN) {
				changeOwner(player, animal);
				AnimalController.increaseRewardCounter(player);
			}
		} else if (animal.isOwnedByPlayer(player.getDbID()) && !animal.isProlific())
			if (!animal.isPregnant()) {
				if (animal.getFeedCount() > NUM_FEED_PROLIFIC) {
					AnimalController.updateProlific(animal, true);
					AnimalController.increaseRewardCounter(player);
					triggerEvent(new AnimalProlificEvent(player, animal));
				}
			} else {
				int pregnancyProgress = animal.getPregnancyProgress() + FEED_PROGRESS_BONUS_TIME;
				AnimalController.updatePregnancyProgress(animal, pregnancyProgress);
			}
	}

	/**
	 * Reply for feed actions that run this delegate instead of feedAction; nothing is consumed and
	 * no animal state changes.
	 */
	private void noThanks(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		final var bundle = getPlayerBundle(player);
		final String msg = SET_YELLOW + getNameOrDefault(player, animal) + bundle.getVal("feeding.nothx");
		chatMessage(player, msg);
	}

	/**
	 * Moves the player's tagged animal toward a point MAX_APPROACH_DISTANCE from the player on the
	 * line to the animal. A sleeping animal stops following instead.
	 */
	private void followPlayer(final Player player) {
		final var animal = AnimalController.getFollowingTaggedAnimal(player);
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		final var npc = animal.getNpc();
		if (npc.isSleeping()) {
			triggerEvent(new AnimalSleepEvent(player, animal));
			triggerEvent(new AnimalFollowEvent(player, animal, "stop"));
			return;
		}
		final var currentPosition = npc.getPosition();
		// The home is moved along every tick, so the animal's last following position is where
		// homing later sends it.
		AnimalController.updateAnimalHomeLocation(animal, currentPosition);
		final float distance = currentPosition.distance(player.getPosition());
		// Example: player at the origin, animal at (20,0,0): the direction (1,0,0) scaled by 4
		// gives a target of (4,0,0).
		final var pos = new Vector3f(currentPosition).subtractLocal(player.getPosition()).normalizeLocal()
				.multLocal(MAX_APPROACH_DISTANCE).addLocal(player.getPosition());
		npc.setAlerted(false);
		// Beyond the follow action's maximum distance the animal is teleported. Between 10 and
		// that maximum it runs, alerted for 1. Between 4 and 10 it walks, and within 4 it stays
		// put.
		if (distance > Action.FOLLOW.getMaxDistance())
			npc.setPosition(pos);
		else if (distance > MIN_RUN_DISTANCE) {
			npc.setAlerted(true, 1);
			npc.moveTo(pos);
		} else if (distance > MAX_APPROACH_DISTANCE)
			npc.moveTo(pos);
	}

	private CallbackRayCastResult getPlayerCallbackResult(final Player player) {
		// Creates the callback once per player; later ticks reuse it.
		return playerCallbackResultMap.computeIfAbsent(player, owner -> new CallbackRayCastResult(owner));
	}

	/**
	 * Starts one asynchronous raycast per player per tick; the results arrive in
	 * CallbackRayCastResult.
	 */
	private void raycastPlayerToNpc() {
		final var players = getServer().getAllPlayers();
		for (final var player : players)
			player.raycast(COLLISIONTYPES, getPlayerCallbackResult(player));
	}

	/**
	 * Every twentieth tick, lets the controller drop animals whose NPC no longer exists.
	 */
	private void removeDeadAnimals() {
		if (generalTimerLoop != 0)
			return;
		AnimalController.removeAnimalsWithoutNpc();
	}

	/**
	 * Needs the label attribute set by initPlayer; without it nothing is drawn. A previous idle
	 * raycast removes the label first, then it is drawn again for the given animal.
	 */
	private void showNameAction(final Player player, final Animal animal) {
		final var text = (World3DText) player.getAttribute("abm_3d_label");
		if (text == null)
			return;
		final boolean wasIdle = (boolean) player.getAttribute("abm_raycast_idle");
		if (wasIdle)
			player.removeWorldElement(text);
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		showLabel(player, animal, text);
	}

	/**
	 * Builds the label as the name plus a second line: "wild", "following", a list of states, or
	 * the owner's name in brackets. The colour is chosen by ownership, and the font scales with
	 * distance.
	 */
	private static void showLabel(final Player player, final Animal animal, final World3DText text) {
		// Controlled by the per-player "label" command; when it is off nothing is drawn.
		final boolean showLabels = (boolean) player.getAttribute("abm_show_labels");
		if (!showLabels)
			return;
		final var npc = animal.getNpc();
		float distance = npc.getPosition().distance(player.getPosition());
		final var bundle = getPlayerBundle(player);
		String t = getNameOrDefault(player, animal);
		int fcolor;
		if (!animal.isOwned()) {
			fcolor = FONT_COL_NOT_OWNED;
			t += "\n(" + bundle.getVal("label.wild") + ")";
		} else if (animal.isOwnedByPlayer(player.getDbID())) {
			final var taggedAnimal = AnimalController.getFollowingTaggedAnimal(player);
			if (animal == taggedAnimal)
				t += "\n(" + bundle.getVal("label.following") + ")";
			else {
				final var labels = new ArrayList<String>();
				// Prolific and pregnant are shown as alternatives; leashed and invincible can be
				// added to either.
				if (animal.isProlific())
					labels.add(bundle.getVal("label.prolific"));
				else if (animal.isPregnant()) {
					// Progress 3000 out of 6000 is shown as 50.0 %.
					final float d = (float) (animal.getPregnancyProgress() * 100.0 / MIN_PREG_TIME);
					labels.add(bundle.getVal("label.pregnant") + " " + NumberFormats.float2_1.format(d) + " %");
				}
				if (animal.getNpc().isLocked())
					labels.add(bundle.getVal("label.leashed"));
				if (animal.getNpc().isInvincible())
					labels.add(bundle.getVal("label.invincible"));
				final String res = String.join(", ", labels);
				if (res.length() > 0)
					t += "\n(" + res + ")";
			}
			fcolor = FONT_COL_OWND_YOU;
		} else {
			fcolor = FONT_COL_OWND_OTH;
			t += "\n[" + AnimalController.getAnimalsOwner(animal).getPlayerName() + "]";
		}
		// Font size is d / (1 - e^(-d/e)). Near 0 it approaches e, so very close labels get size
		// 2; at d = 27.18 the correction is almost 1, giving 27. Far labels grow roughly linearly.
		final int s = (int) (distance / (1d - 1f / Math.exp(distance / Math.E)));
		// Places the label two units above the NPC.
		final var v = new Vector3f(npc.getPosition()).addLocal(0f, 2.0f, 0f);
		// The label is updated and added only within the visible distance; farther away the
		// previous settings remain.
		if (distance < WORLD3DTEXT_VIS_DIST) {
			text.setFontsize(s);
			text.setFontColor(fcolor);
			text.setPosition(v);
			text.setText(t);
			player.addWorldElement(text);
		}
	}

	/**
	 * For each NPC type with at least two prolific animals of this player, the one nearest the
	 * player becomes pregnant, losing its prolific flag and earning a reward point. Only one
	 * animal per type per round.
	 */
	private void procreation(final Player player) {
		final var prolificMap = AnimalController.getProlificAnimals(player.getDbID());
		for (final int npcType : prolificMap.keySet()) {
			// Copies the list so that sorting does not reorder the controller's own list.
			final var list = new ArrayList<Animal>(prolificMap.get(npcType));
			if (list.size() < 2)
				continue;
			list.sort((a1, a2) -> sortByDistance(a1, a2, player));
			final var partner1 = list.get(0);
			AnimalController.updateProlific(partner1, false);
			// Starts the progress at 1 because updatePregnancyProgress only advances values
			// greater than 0.
			AnimalController.updatePregnancyProgress(partner1, 1);
			AnimalController.increaseRewardCounter(player);
			triggerEvent(new AnimalPregnantEvent(player, partner1));
		}
	}

	/**
	 * Orders animals by their distance to the player. When either NPC is missing the pair compares
	 * as equal.
	 */
	private int sortByDistance(final Animal a1, final Animal a2, final Player player) {
		final var n1 = a1.getNpc();
		final var n2 = a2.getNpc();
		if (n1 == null || n2 == null)
			return 0;
		final var distance1 = player.getPosition().distance(n1.getPosition());
		final var distance2 = player.getPosition().distance(n2.getPosition());
		return Float.compare(distance1, distance2);
	}

	/**
	 * Advances every pregnancy of this player by 6 per round. Births are collected and run after
	 * the loop, so spawning newborns does not happen while the animal list is being iterated.
	 */
	private void updatePregnancyProgress(final Player player) {
		final var list = loadAnimals(player.getDbID());
		final List<Animal> mothers = new ArrayList<>();
		for (var animal : list) {
			if (AnimalController.removeAnimalIfDead(animal))
				continue;
			int pregnancyProgress = animal.getPregnancyProgress();
			if (pregnancyProgress > 0)
				pregnancyProgress += PROGRESS_INTERVAL;
			// A due mother that is asleep is pushed back by REV_PREG_TIME. An awake one is reset
			// to 0 and gives birth.
			if (pregnancyProgress > MIN_PREG_TIME) {
				Npc npc = animal.getNpc();
				if (npc.isSleeping())
					pregnancyProgress -= REV_PREG_TIME;
				else {
					pregnancyProgress = 0;
					mothers.add(animal);
				}
			}
			AnimalController.updatePregnancyProgress(animal, pregnancyProgress);
		}
		for (final var mother : mothers)
			giveBirth(player, mother);
	}

	/**
	 * Spawns the offspring only while the player is under the ownership limit. Otherwise the
	 * pregnancy restarts at 1, needing the full time again, and the player is told about the
	 * limit.
	 */
	private void giveBirth(final Player player, final Animal animal) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		final var list = loadAnimals(player.getDbID());
		final var bundle = getPlayerBundle(player);
		if (list.size() < getMaxOwnableAnimals()) {
			AnimalController.updatePregnancyProgress(animal, 0);
			final var npc = animal.getNpc();
			// The newborn appears two units along the mother's view direction and faces the same
			// way.
			final var pos = new Vector3f(npc.getPosition()).addLocal(npc.getViewDirection().multLocal(2.0f));
			final var q = new Quaternion();
			q.lookAt(npc.getViewDirection());
			Animal newAnimal = spawnAnimal(player, npc.getTypeID(), pos, q);
			AnimalController.increaseOffspringCounter(player);
			AnimalController.increaseRewardCounter(player);
			triggerEvent(new AnimalBornEvent(player, newAnimal));
			// The newborn is owned through changeOwner, which checks the limit once more.
			changeOwner(player, newAnimal);
		} else {
			AnimalController.updatePregnancyProgress(animal, 1);
			triggerEvent(new PlayerAnimalLimitReachedEvent(player, bundle.getVal("birth.fail")));
		}
	}

	/**
	 * Spawns an NPC of the given type id, names it with the localized default and registers it
	 * with the controller as an animal of this player.
	 */
	private Animal spawnAnimal(final Player player, final int type, final Vector3f pos, final Quaternion quat) {
		final var newNpc = getWorld().spawnNpc((short) type, pos, quat);
		final String name = getDefaultName(player, newNpc);
		return AnimalController.newAnimal(player, newNpc, name);
	}

	/**
	 * Reports the points needed for the given animal type against the player's current points,
	 * through PlayerInsufficientPointsEvent.
	 */
	private void noReward(final Player player, final WorldItem item, final int type) {
		final String animalName = AnimalType.name(type);
		final int requiredPoints = AnimalType.reward(type);
		final int currentPoints = AnimalController.getRewardCounter(player);
		triggerEvent(new PlayerInsufficientPointsEvent(player, animalName, requiredPoints, currentPoints));
	}

	/**
	 * Turns a reward item into an animal of the given type at the item's position, takes the
	 * type's points from the player and makes the player its owner.
	 */
	private void rewardAction(final Player player, final WorldItem item, final int type) {
		final var pos = new Vector3f(item.getPosition());
		final var q = new Quaternion();
		item.destroy();
		final Animal newAnimal = spawnAnimal(player, type, pos, q);
		AnimalController.decRewardCounter(player, type);
		triggerEvent(new AnimalRewardEvent(player, newAnimal));
		changeOwner(player, newAnimal);
	}

	/**
	 * Passes the item to its RewardItems action only when the player is under the ownership limit;
	 * otherwise the limit message is sent and the item is kept.
	 */
	private void processRewardAction(final Player player, final WorldItem item) {
		final var list = loadAnimals(player.getDbID());
		final var bundle = getPlayerBundle(player);
		if (list.size() < getMaxOwnableAnimals()) {
			final var action = RewardItems.getAction(item.getName());
			action.execute(player, item);
		} else {
			triggerEvent(new PlayerAnimalLimitReachedEvent(player, bundle.getVal("reward.fail")));
		}
	}

	/**
	 * A null animal gives "". An empty stored name falls back to getDefaultName.
	 */
	private static String getNameOrDefault(final Player player, final Animal animal) {
		if (animal == null)
			return "";
		final var npc = animal.getNpc();
		String name = animal.getNpcName();
		if (name.length() <= 0)
			name = getDefaultName(player, npc);
		return name;
	}

	/**
	 * Uses the NPC's own name if set; otherwise the localized "animal.<type>" text followed by the
	 * NPC's global id. A null NPC gives "".
	 */
	private static String getDefaultName(final Player player, final Npc npc) {
		if (npc == null)
			return "";
		final var bundle = getPlayerBundle(player);
		String name = npc.getName();
		if (name.length() <= 0)
			name = bundle.getVal("animal." + AnimalType.name(npc.getTypeID())) + " " + npc.getGlobalID();
		return name;
	}

	private static int getMaxOwnableAnimals() {
		return maxOwnableAnimals;
	}

	// ------------------------------------------------------------------------

	/**
	 * PlayerCommand event handler
	 * 
	 * @param evt
	 */
	@EventMethod(Threading.Async)
	public void onPlayerCommand(final PlayerCommandEvent evt) {
		// Admin commands are tried first. processAdminOnlyCommands returns false for non-admins
		// and unknown subcommands, letting user commands run for them.
		if (processAdminOnlyCommands(evt))
			return;
		if (processUserCommands(evt))
			return;
	}

	private boolean processAdminOnlyCommands(final PlayerCommandEvent evt) {
		final var admin = evt.getPlayer();
		if (!admin.isAdmin())
			return false;
		// Splits on spaces and slashes, so "/abm erase 12" gives the tokens abm, erase and 12.
		StringTokenizer st = new StringTokenizer(evt.getCommand(), " /");
		// Commands with fewer than two tokens, or not starting with abm, are treated as handled,
		// so the user commands are skipped.
		if (st.countTokens() < 2)
			return true;
		String cmd = st.nextToken();
		if (!"abm".equals(cmd))
			return true;
		boolean ret = true;
		cmd = st.nextToken();
		switch (cmd) {
		case "admin":
			admin.sendTextMessage("processing admin commands");
			break;
		case "erase":
			if (st.countTokens() > 0) {
				// A non-numeric id becomes 0 through getInteger.
				int playerId = getInteger(st.nextToken());
				AnimalController.deleteAllAnimalsFromPlayer(playerId);
			}
			break;
		case "changeowner":
			if (st.countTokens() > 1) {
				int playerId1 = getInteger(st.nextToken());
				int playerId2 = getInteger(st.nextToken());
				changeOwnerAllAnimals(admin, playerId1, playerId2);
			}
			break;
		case "rename":
		case "renaming":
			if (st.countTokens() > 0) {
				final var bool = st.nextToken();
				// String.matches must cover the whole string, so only exactly "true" or "false" is
				// accepted.
				if (bool.matches("^true|false$")) {
					settings.setProperty(PROP_RENAMING_ACTIVE, bool);
					// Saved, then reloaded, so the field flags are refreshed from validated
					// settings before the toggle applies them.
					saveSettings();
					loadSettings();
					toggleRenameAction();
					admin.sendTextMessage(SET_YELLOW + "renaming set to " + SET_LGREEN
							+ settings.getProperty(PROP_RENAMING_ACTIVE));
				}
			}
			break;
		case "invincible":
			if (st.countTokens() > 0) {
				final var bool = st.nextToken();
				if (bool.matches("^true|false$")) {
					settings.setProperty(PROP_INVINCIBLE_ACTIVE, bool);
					saveSettings();
					loadSettings();
					toggleInvincibleAction();
					admin.sendTextMessage(SET_YELLOW + "invincible set to " + SET_LGREEN
							+ settings.getProperty(PROP_INVINCIBLE_ACTIVE));
				}
			}
			break;
		case "rewsys":
			if (st.countTokens() > 0) {
				final var bool = st.nextToken();
				if (bool.matches("^true|false$")) {
					settings.setProperty(PROP_REWARDS_ACTIVE, bool);
					saveSettings();
					loadSettings();
					toggleRewardSystem();
					admin.sendTextMessage(SET_YELLOW + "reward system set to " + SET_LGREEN
							+ settings.getProperty(PROP_REWARDS_ACTIVE));
				}
			}
			break;
		case "warpallhome":
			warpAllAnimalsHome();
			break;
		case "clearnames":
			clearGlobalNames(admin);
			break;
		case "helpfile":
			writeHelp(admin);
			break;
		default:
			ret = false;
		}
		return ret;
	}

	/**
	 * For every animal with an NPC, reports the name found after setting null, then clears the
	 * name to "" and unlocks it. Names that were already empty are not reported.
	 */
	private static void clearGlobalNames(final Player player) {
		final var list = loadAllAnimals();
		for (var animal : list) {
			final var npc = animal.getNpc();
			if (npc != null) {
				final var old = npc.getName();
				npc.setName(null);
				if (!"".equals(old))
					chatMessage(player, "old: <" + old + "> new: <" + npc.getName() + ">");
				npc.setName("");
				npc.setLocked(false);
			}
		}
		chatMessage(player, "global names cleared");
	}

	/**
	 * Handles "/abm" user subcommands; returns false only for an unknown subcommand.
	 */
	private boolean processUserCommands(final PlayerCommandEvent evt) {
		final var player = evt.getPlayer();
		StringTokenizer st = new StringTokenizer(evt.getCommand(), " /");
		if (st.countTokens() < 2)
			return true;
		String cmd = st.nextToken();
		if (!"abm".equals(cmd))
			return true;
		boolean ret = true;
		cmd = st.nextToken();
		switch (cmd) {
		case "user":
			player.sendTextMessage("processing user commands");
			break;
		case "help":
			printHelp(player);
			break;
		case "count":
			if (st.countTokens() > 0)
				countAnimals(player, st.nextToken());
			break;
		case "list":
			if (st.countTokens() > 0)
				listAnimals(player, st.nextToken());
			break;
		case "warphome":
			if (st.countTokens() > 0)
				warpHomeCommand(player, st.nextToken());
			break;
		case "lang":
			if (st.countTokens() > 0) {
				String lang = st.nextToken();
				// Replaces the cached bundle with one for the given language code. onPlayerConnect
				// later resets it from the game language.
				final var bundle = (ABMResourceBundle) ABMResourceBundle.getBundle(ABMResourceBundle.class.getName(),
						new Locale(lang));
				removeBundle(player);
				player.setAttribute("abm_bundle", bundle);
			}
			break;
		case "label":
		case "labels":
		case "showlabel":
		case "showlabels":
			if (st.countTokens() > 0) {
				final var onOff = st.nextToken();
				// Only exactly "on" or "off" changes the per-player flag read by showLabel.
				if (onOff.matches("off|on"))
					player.setAttribute("abm_show_labels", "on".equals(onOff));
			}
			break;
		case "chat":
		case "showchat":
			if (st.countTokens() > 0) {
				final var onOff = st.nextToken();
				// Sets the flag read by chatMessage; command output sent with sendTextMessage
				// directly is not affected.
				if (onOff.matches("off|on"))
					player.setAttribute("abm_show_chat_msg", "on".equals(onOff));
			}
			break;
		default:
			ret = false;
		}
		return ret;
	}

	/**
	 * Prints a header underlined with as many dashes as it has characters. With "all" it prints
	 * each type's count and the total against the limit; otherwise it prints the count of one type
	 * name.
	 */
	private static void countAnimals(final Player player, final String animalType) {
		final String hl = "Counting " + animalType + ":";
		final String us = String.join("", Collections.nCopies(hl.length(), "-"));
		player.sendTextMessage("");
		player.sendTextMessage(SET_LGREEN + hl);
		player.sendTextMessage(SET_LGREEN + us);
		final var animals = loadAnimals(player.getDbID());
		if (animals.size() < 1) {
			player.sendTextMessage(SET_YELLOW + "  No animals found.");
			return;
		}
		// Types come from createAnimalMap, so the given type must match AnimalType.name exactly.
		final var animalMap = createAnimalMap(animals);
		if ("all".equals(animalType)) {
			final var names = animalMap.keySet();
			for (var name : names)
				player.sendTextMessage(SET_YELLOW + "  " + name + " count: " + SET_LGREEN + animalMap.get(name).size());
			player.sendTextMessage(
					SET_YELLOW + "  total: " + SET_LGREEN + animals.size() + SET_YELLOW + " of max. " + SET_LGREEN + getMaxOwnableAnimals());
		} else {
			if (animalMap.containsKey(animalType))
				player.sendTextMessage(SET_YELLOW + "  " + animalType + " count: " + SET_LGREEN + animalMap.get(animalType).size());
			else
				player.sendTextMessage(SET_YELLOW + "  No animals of type " + SET_LGREEN + animalType + SET_YELLOW + " found.");
		}
	}

	/**
	 * Lists the player's animals of one type, or of all types grouped by type, or explains that
	 * none were found.
	 */
	private static void listAnimals(final Player player, final String animalType) {
		final String hl = "Listing " + animalType + ":";
		final String us = String.join("", Collections.nCopies(hl.length(), "-"));
		player.sendTextMessage("");
		player.sendTextMessage(SET_LGREEN + hl);
		player.sendTextMessage(SET_LGREEN + us);
		final var animals = loadAnimals(player.getDbID());
		if (animals.size() < 1) {
			player.sendTextMessage(SET_YELLOW + "  No animals found.");
			return;
		}
		final var animalMap = createAnimalMap(animals);
		if ("all".equals(animalType)) {
			final var lists = animalMap.values();
			for (var subList : lists) {
				listAnimalsSubList(player, subList);
			}
		} else {
			if (animalMap.containsKey(animalType))
				listAnimalsSubList(player, animalMap.get(animalType));
			else
				player.sendTextMessage(SET_YELLOW + "  No animals of type " + SET_LGREEN + animalType + SET_YELLOW + " found.");
		}
	}

	/**
	 * Prints one numbered line per animal: id, whole-number coordinates, the distance to the
	 * player divided by 2 with an m suffix, and the stored name. Animals without an NPC are
	 * skipped and take no number.
	 */
	private static void listAnimalsSubList(Player player, List<Animal> list) {
		getPlayerBundle(player);
		int lfd = 1;
		for (var animal : list) {
			final var npc = animal.getNpc();
			if (npc == null)
				continue;
			final var type = AnimalType.name(AnimalType.filterNpcType(npc.getTypeID()));
			final var currentPosition = npc.getPosition();
			final var distance = String.format("%3.0f", currentPosition.distance(player.getPosition()) / 2);
			final var xPos = String.format("%4.0f", currentPosition.getX());
			final var yPos = String.format("%4.0f", currentPosition.getY());
			final var zPos = String.format("%4.0f", currentPosition.getZ());
			player.sendTextMessage(SET_YELLOW + "  " + type + " " + String.format("%2d", lfd) + ": ID: "
				+ SET_LGREEN + animal.getNpcId() + SET_YELLOW + ", Pos: X" + SET_LGREEN + xPos + SET_YELLOW
				+ ", Y" + SET_LGREEN + yPos + SET_YELLOW + ", Z" + SET_LGREEN + zPos + SET_YELLOW + " Dist: "
				+ SET_LGREEN + distance + "m" + SET_YELLOW + " (" + animal.getNpcName() + ")");
			lfd++;
		}
	}

	/**
	 * Groups animals by their filtered type name in a HashMap, so the order of types is not fixed.
	 * Animals without an NPC are left out.
	 */
	private static Map<String, List<Animal>> createAnimalMap(List<Animal> animals) {
		final var cntMap = new HashMap<String, List<Animal>>();
		for (var animal : animals) {
			final var npc = animal.getNpc();
			if (npc == null)
				continue;
			final var type = AnimalType.name(AnimalType.filterNpcType(npc.getTypeID()));
			cntMap.putIfAbsent(type, new ArrayList<>());
			cntMap.get(type).add(animal);
		}
		return cntMap;
	}

	/**
	 * Prints every non-dummy world item with its related player and that player's distance to it;
	 * reached only through the debug command switch.
	 */
	private void listItems(final Player player) {
		final var items = getWorld().getAllItems(null);
		for (var item : items) {
			if (!item.isDummy()) {
				player.sendTextMessage("item: " + item.getName() + " rel: " + item.getRelatedPlayer().getName());
				player.sendTextMessage("dist: " + item.getPosition().distance(item.getRelatedPlayer().getPosition()));
			}
		}
	}

	/**
	 * "all" warps every animal of the player. Otherwise the token is an NPC id, and a non-numeric
	 * token becomes 0, which is ignored.
	 */
	private void warpHomeCommand(final Player player, final String token) {
		if ("all".equals(token)) {
			warpAllPlayerAnimalsHome(player);
			return;
		}
		final int animalId = getInteger(token);
		if (animalId > 0)
			warpAnimalHome(player, animalId);
	}

	private void warpAllPlayerAnimalsHome(final Player player) {
		final var list = loadAnimals(player.getDbID());
		for (var animal : list)
			warpAnimalHome(player, animal.getNpcId());
	}

	/**
	 * Teleports the animal to its stored home only if the NPC exists and the player owns it.
	 */
	private void warpAnimalHome(final Player player, final int animalId) {
		if (animalId < 1)
			return;
		final var npc = getWorld().getNpc(animalId);
		if (npc == null)
			return;
		final var animal = AnimalController.getAnimal(npc);
		if (!animal.isOwnedByPlayer(player.getDbID()))
			return;
		final var targetPosition = animal.getHomeLocation();
		npc.setPosition(targetPosition);
	}

	/**
	 * Teleports every owned animal home. If any home coordinate is NaN the sum is NaN, and that
	 * animal stays where it is.
	 */
	private void warpAllAnimalsHome() {
		final var list = loadAllAnimals();
		for (var animal : list) {
			if (animal.getPlayerId() < 0)
				continue;
			final var npc = getWorld().getNpc(animal.getNpcId());
			if (npc != null) {
				final var pos = animal.getHomeLocation();
				if (!Float.isNaN(pos.getX() + pos.getY() + pos.getZ()))
					npc.setPosition(pos);
			}
		}
	}

	/*- debug */

	@SuppressWarnings("unused")
	private void processDebugCommands(final PlayerCommandEvent evt) {
		final var player = evt.getPlayer();
		StringTokenizer st = new StringTokenizer(evt.getCommand(), " /");
		if (st.countTokens() < 2)
			return;
		String cmd = st.nextToken();
		if (!"abm".equals(cmd))
			return;
		cmd = st.nextToken();
		switch (cmd) {
		case "debug":
			player.sendTextMessage("processing debug commands");
			break;
		case "items":
			listItems(player);
			break;
		case "pos":
			printPosition(player);
			break;
		case "procreation":
			procreation(player);
			break;
		case "worlditems":
			exchangeRewardItems(player);
			break;
		case "mouseon":
			player.sendTextMessage("mouse cursor visible");
			player.setMouseCursorVisible(true);
			break;
		case "mouseoff":
			player.sendTextMessage("mouse cursor invisible");
			player.setMouseCursorVisible(false);
			break;
		}
	}

	private void printPosition(final Player player) {
		player.sendTextMessage("pos:" + player.getChunkPosition() + " " + player.getBlockPosition() + " "
				+ player.getPosition());
	}

	/*- end debug */

	private Npc getNpc(final int npcId) {
		return getWorld().getNpc(npcId);
	}

	/**
	 * Sends only while the player's chat flag is on. The flag is cast without a null check, so
	 * initPlayer must have run.
	 */
	private static void chatMessage(final Player player, final String message) {
		boolean b = (boolean) player.getAttribute("abm_show_chat_msg");
		if (!b)
			return;
		player.sendTextMessage(message);
	}

	private static List<Animal> loadAllAnimals() {
		return AnimalController.getAllAnimals();
	}

	private static List<Animal> loadAnimals(final int loadPlayerId) {
		return AnimalController.getPlayersAnimals(loadPlayerId);
	}

	private static int countAnimals(final int playerId) {
		return loadAnimals(playerId).size();
	}

	/**
	 * Stores the requested name; a null name falls back to the default. The event carries the old
	 * name for the chat message.
	 */
	private void renameAnimal(final Player player, final Animal animal, final String requestedName) {
		if (AnimalController.removeAnimalIfDead(animal))
			return;
		final var oldName = animal.getNpcName();
		String newName = requestedName;
		if (newName == null)
			newName = getDefaultName(player, animal.getNpc());
		AnimalController.updateAnimalName(animal, newName);
		triggerEvent(new AnimalRenamedEvent(player, animal, oldName));
	}

	/**
	 * Takes ownership only while the player owns fewer animals than the limit. With a limit of 50
	 * and 50 owned, the limit event fires instead.
	 */
	private void changeOwner(final Player player, final Animal animal) {
		if (countAnimals(player.getDbID()) < getMaxOwnableAnimals()) {
			AnimalController.updatePlayerId(animal, player.getDbID());
			// Fixes the current default name as the stored name, and makes the animal's current
			// spot its home.
			AnimalController.updateAnimalName(animal, getNameOrDefault(player, animal));
			AnimalController.updateAnimalHomeLocation(animal);
			triggerEvent(new AnimalOwnerChangedEvent(player, animal));
		} else
			triggerEvent(new PlayerAnimalLimitReachedEvent(player, getPlayerBundle(player).getString("owner.fail")));
	}

	/**
	 * Moves animals one by one while the new owner is under the limit. Every remaining animal
	 * triggers a limit event addressed to the admin.
	 */
	private void changeOwnerAllAnimals(final Player admin, final int oldPlayerId, final int newPlayerId) {
		final var list = loadAnimals(oldPlayerId);
		for (var animal : list) {
			if (countAnimals(newPlayerId) < getMaxOwnableAnimals()) {
				final String txt = SET_YELLOW + " Animal:" + animal.getNpcId() + " Old Player:" + animal.getPlayerId();
				AnimalController.updatePlayerId(animal, newPlayerId);
				admin.sendTextMessage(txt + " New Player:" + animal.getPlayerId());
			} else
				triggerEvent(new PlayerAnimalLimitReachedEvent(admin, getPlayerBundle(admin).getString("owner.fail")));
		}
	}

	/**
	 * Prints each reward item with its localized action name and point cost.
	 */
	private void printRewardList(final Player player) {
		final var bundle = getPlayerBundle(player);
		for (final var itemName : RewardItems.getItems()) {
			final var actionName = RewardItems.getAction(itemName).actionName();
			final var points = RewardItems.getAction(itemName).getRewardPoints();
			player.sendTextMessage("* " + SET_YELLOW + bundle.getVal("item." + itemName) + ": "
				+ bundle.getVal(actionName) + SET_LGREEN + points + SET_YELLOW + bundle.getVal("action.reward.rp"));
		}
	}

	private void printItemInteraction(final Player player) {
		final var bundle = getPlayerBundle(player);
		for (final var itemName : InteractionItem.getItems())
			player.sendTextMessage("* " + SET_YELLOW + bundle.getVal("item." + itemName) + ": "
				+ bundle.getVal(InteractionItem.getAction(itemName).actionName()));
	}

	/**
	 * Shows the help in chat. The reward section and the player's current points appear only while
	 * the reward system is active.
	 */
	private void printHelp(final Player player) {
		final var bundle = getPlayerBundle(player);
		player.sendTextMessage("");
		player.sendTextMessage("");
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage(bundle.getVal("help.title"));
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage("* ");
		player.sendTextMessage("* " + bundle.getVal("help.descr.line1"));
		player.sendTextMessage("* " + bundle.getVal("help.descr.line2"));
		player.sendTextMessage("* ");
		player.sendTextMessage("* " + SET_LGREEN + bundle.getVal("help.itemlist.head"));
		printItemInteraction(player);
		if (rewSysActive) {
			player.sendTextMessage("* ");
			player.sendTextMessage("* " + SET_LGREEN + bundle.getVal("help.rewardlist.head1"));
			player.sendTextMessage("* " + SET_LGREEN + bundle.getVal("help.rewardlist.head2"));
			printRewardList(player);
			player.sendTextMessage("* ");
			player.sendTextMessage("* " + SET_YELLOW + bundle.getVal("reward.p1") + SET_LGREEN
					+ AnimalController.getRewardCounter(player) + SET_YELLOW + bundle.getVal("reward.p2"));
		}
		player.sendTextMessage("* ");
		player.sendTextMessage("* " + bundle.getVal("help.readme"));
		player.sendTextMessage("*************************************************************************");
		player.sendTextMessage("");
		player.sendTextMessage(bundle.getVal("help.scrollinfo"));
		player.sendTextMessage("");
	}

	private void writeHelp(final Player player) {
		final var bundle = getPlayerBundle(player);
		// The file is written as help_<language>.txt in the plugin folder, e.g. help_en.txt. The
		// English base bundle has no language of its own.
		final String lang = bundle.getLocale().getLanguage();
		// FW is static, so this path stays set for later FW writes too.
		FW.defFilepath = getPath() + SEP + "help_" + (lang.isEmpty() ? "en" : lang) + ".txt";
		new File(FW.defFilepath).delete();
		// Timestamps are off only while the help is written, then switched back on.
		FW.setWithTimestamp(false);
		FW.writeToFile("*************************************************************************");
		FW.writeToFile(bundle.getVal("help.title"));
		FW.writeToFile("*************************************************************************");
		FW.writeToFile("");
		FW.writeToFile(bundle.getVal("help.descr.line1"));
		FW.writeToFile(bundle.getVal("help.descr.line2"));
		FW.writeToFile("");
		FW.writeToFile(bundle.getVal("help.itemlist.head"));
		FW.writeToFile("***********************************");
		for (final var itemName : InteractionItem.getItems())
			FW.writeToFile(
					bundle.getVal("item." + itemName) + ": " + bundle.getVal(InteractionItem.getAction(itemName).actionName()));
		FW.writeToFile("");
		FW.writeToFile(bundle.getVal("help.rewardlist.head1"));
		FW.writeToFile(bundle.getVal("help.rewardlist.head2"));
		FW.writeToFile("***********************************");
		// The reward list is written whether or not the reward system is active.
		for (final var itemName : RewardItems.getItems()) {
			final var actionName = RewardItems.getAction(itemName).actionName();
			final var points = RewardItems.getAction(itemName).getRewardPoints();
			FW.writeToFile(
					bundle.getVal("item." + itemName) + ": " + bundle.getVal(actionName) + points + bundle.getVal("action.reward.rp"));
		}
		FW.setWithTimestamp(true);
		chatMessage(player, "helpfile written to: " + FW.defFilepath);
	}

	/*- settings */

	private void toggleRenameAction() {
		if (renameActionActive)
			InteractionItem.activateRenameAction();
		else
			InteractionItem.deactivateRenameAction();
	}

	private void toggleInvincibleAction() {
		if (invincibleActionActive)
			InteractionItem.activateInvincibleAction();
		else
			InteractionItem.deactivateInvincibleAction();
	}

	private void toggleRewardSystem() {
		if (rewSysActive) {
			InteractionItem.activateRewardActions();
			RewardItems.activateRewardActions();
		} else {
			InteractionItem.deactivateRewardActions();
			RewardItems.deactivateRewardActions();
		}
	}

	private void initController() {
		AnimalController.enable(this, VERSION);
	}

	/*- player init */

	private static ABMResourceBundle getPlayerBundle(final Player player) {
		// Creates and caches the bundle on first use, so handlers work even if onPlayerConnect has
		// not run yet.
		ABMResourceBundle bundle = (ABMResourceBundle) player.getAttribute("abm_bundle");
		if (bundle == null)
			bundle = initBundle(player);
		return bundle;
	}

	private static ABMResourceBundle initBundle(final Player player) {
		// The Locale is built from the language string the game reports for the player.
		final var bundle = (ABMResourceBundle) ABMResourceBundle.getBundle(ABMResourceBundle.class.getName(),
				new Locale(player.getLanguage()));
		player.setAttribute("abm_bundle", bundle);
		return bundle;
	}

	private static void removeBundle(final Player player) {
		player.deleteAttribute("abm_bundle");
	}

	/**
	 * Creates one reusable label per player and turns on labels and chat messages. The raycast
	 * idle flag starts out true.
	 */
	private static void initPlayer(final Player player) {
		player.setAttribute("abm_3d_label", createLabel());
		player.setAttribute("abm_raycast_idle", true);
		player.setAttribute("abm_show_labels", true);
		player.setAttribute("abm_show_chat_msg", true);
	}

	/**
	 * A billboard text that stays visible; showLabel later sets its colour, size, position and
	 * text.
	 */
	private static World3DText createLabel() {
		final World3DText text = new World3DText("");
		text.setFontColor(11141375);
		text.setBillboard(true);
		text.setAlwaysVisible(true);
		text.setVisibleRange(WORLD3DTEXT_VIS_DIST);
		return text;
	}

	/**
	 * Null or unparseable input gives 0, which callers treat as no value: warpAnimalHome ignores
	 * ids below 1, and checkSettings replaces a limit of 0.
	 */
	private static int getInteger(String str) {
		if (str == null)
			str = "";
		int i;
		try {
			i = Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			i = 0;
		}
		return i;
	}

	// ------------------------------------------------------------------------

	/*- preferences */

	/**
	 * Load settings
	 */
	private void loadSettings() {
		// Loads, validates and writes back the file so it holds the corrected values, then copies
		// them into the fields.
		loadPreferences(ABM_PREFS, settings);
		checkSettings();
		savePreferences(ABM_PREFS, settings);
		maxOwnableAnimals = getInteger(settings.getProperty(PROP_MAX_ANIMALS));
		renameActionActive = Boolean.parseBoolean(settings.getProperty(PROP_RENAMING_ACTIVE));
		invincibleActionActive = Boolean.parseBoolean(settings.getProperty(PROP_INVINCIBLE_ACTIVE));
		rewSysActive = Boolean.parseBoolean(settings.getProperty(PROP_REWARDS_ACTIVE));
	}

	/**
	 * Save settings
	 */
	private void saveSettings() {
		savePreferences(ABM_PREFS, settings);
	}

	/**
	 * The animal limit must be 1 to 1000, so "abc" (parsed as 0) or "2000" becomes 50. Each
	 * boolean that is missing or invalid becomes "true".
	 */
	private void checkSettings() {
		final int min = 1, max = 1000;
		int i = getInteger(settings.getProperty(PROP_MAX_ANIMALS));
		if (i < min || i > max)
			settings.setProperty(PROP_MAX_ANIMALS, "50");
		String bool;
		bool = settings.getProperty(PROP_INVINCIBLE_ACTIVE, "true");
		if (!bool.matches("^true|false$"))
			bool = "true";
		settings.setProperty(PROP_INVINCIBLE_ACTIVE, bool);
		bool = settings.getProperty(PROP_RENAMING_ACTIVE, "true");
		if (!bool.matches("^true|false$"))
			bool = "true";
		settings.setProperty(PROP_RENAMING_ACTIVE, bool);
		bool = settings.getProperty(PROP_REWARDS_ACTIVE, "true");
		if (!bool.matches("^true|false$"))
			bool = "true";
		settings.setProperty(PROP_REWARDS_ACTIVE, bool);
	}

	/**
	 * Does nothing without a plugin path. A missing file is written first from the current
	 * properties so that it can be read; on IOException the properties keep their values.
	 */
	private void loadPreferences(final String filename, final Properties props) {
		final var path = getPath();
		if (path == null || path.length() < 1)
			return;
		final String filepath = path + SEP + filename + EXT;
		File file = new File(filepath);
		if (!file.exists())
			savePreferences(filename, props);
		try (final InputStream in = new FileInputStream(file)) {
			props.loadFromXML(in);
		} catch (IOException ex) {
		}
	}

	/**
	 * Creates the folder and file if needed, then overwrites the file with the properties as UTF-8
	 * XML under an empty comment.
	 */
	private void savePreferences(final String filename, final Properties props) {
		final var path = getPath();
		if (path == null || path.length() < 1)
			return;
		final String filepath = path + SEP + filename + EXT;
		File file = new File(filepath);
		try {
			file.getParentFile().mkdirs();
			file.createNewFile();
		} catch (IOException ex) {
		}
		try (OutputStream out = new FileOutputStream(file, false)) {
			props.storeToXML(out, "", StandardCharsets.UTF_8.name());
			out.flush();
		} catch (IOException ex) {
		}
	}

}
