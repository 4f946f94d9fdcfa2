/*
 * Drives the teleport request flow through console host lines: alice sends /to bob, and bob
 * answers by command or by clicking the request screen, while waits and quits test expiry and
 * cleanup. Output is compared as printed lines, each prefixed with the player's name and stripped
 * of colour codes. Several tests slice the printed list by index, so an added or reordered message
 * shifts those slices.
 */
package com.melbevia.waypointslite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class TeleportRequestTest extends ServerTest {

    /**
     * The first line is the stub teleport, placing alice at bob's spot, which each test sets to 5
     * 64 0 beforehand.
     */
    static final List<String> ACCEPTED = List.of("[alice] * at world 5.0 64.0 0.0",
            "[bob] Accepted! alice has been teleported to you.", "[alice] You have been teleported to bob.");
    static final List<String> DENIED = List.of("[bob] Teleport request denied.", "[alice] bob denied your teleport request.");
    static final List<String> NONE_PENDING = List.of("[bob] You have no pending teleport requests.");

    @Test
    void toSendsARequestAndOpensTheScreen() {
        // The first two lines are the chat messages; the third is the screen opened for bob,
        // printed as its title and slot rows.
        List<String> printed = run("alice /to bob");
        assertEquals(List.of("[alice] Teleport request sent to bob. Expires in 30s.",
                "[bob] alice wants to teleport to you. (Accept/deny in the GUI, or type /yes / /no.)"), printed.subList(0, 2));
        assertTrue(printed.get(2).startsWith("[bob] * opens \"Teleport Request\"\n"));
        // Slots 11 to 15 in order hold accept, filler, the request paper, filler and deny.
        assertTrue(printed.get(2).contains("\n11 LIME_STAINED_GLASS_PANE ✔ Accept | Teleport alice to you\n"
                + "12 BLACK_STAINED_GLASS_PANE  \n13 PAPER alice | wants to teleport to you\n"
                + "14 BLACK_STAINED_GLASS_PANE  \n15 RED_STAINED_GLASS_PANE ✘ Deny | Reject alice's request\n"));

        assertEquals(List.of("[alice] Usage: /to <player>"), run("alice /to"));
        assertEquals(List.of("[alice] Player carol is not online."), run("alice /to carol"));
    }

    @Test
    void acceptAndDenyAnswerTheRequest() {
        run("bob move 5 64 0");
        for (String command : List.of("/tpaccept", "/yes")) {
            // subList(3, 6) skips the two request messages and the screen line, leaving the
            // teleport and both confirmations.
            assertEquals(ACCEPTED, run("alice /to bob", "bob " + command).subList(3, 6), command);
            // Answering a second time finds the request already gone.
            assertEquals(NONE_PENDING, run("bob " + command), command);
        }
        for (String command : List.of("/tpdeny", "/no")) {
            assertEquals(DENIED, run("alice /to bob", "bob " + command).subList(3, 5), command);
            assertEquals(NONE_PENDING, run("bob " + command), command);
        }
    }

    @Test
    void screenClicksAnswerAndAreCancelled() {
        run("bob move 5 64 0", "alice /to bob");
        var click = server.click(Bukkit.getPlayerExact("bob"), 13);
        // Even a click on the paper in slot 13 is cancelled, so nothing can be taken out of the
        // screen.
        assertTrue(click.isCancelled());
        // Index 0 is alice's teleport line, so the slice compares only the two messages.
        assertEquals(ACCEPTED.subList(1, 3), run("bob click 11").subList(1, 3));
        assertEquals(null, Bukkit.getPlayerExact("bob").getOpenInventory());

        run("alice /to bob");
        assertEquals(DENIED, run("bob click 15"));
        assertEquals(List.of("[bob] No pending teleport requests."), run("alice /to bob", "bob /no", "bob click 11").subList(5, 6));
        assertEquals(List.of("[bob] No pending teleport requests."),
                run("join carol", "alice /to bob", "carol /to bob", "carol quit", "bob click 11").subList(6, 7));
    }

    @Test
    void requestsExpireUnlessAnswered() {
        run("alice /to bob");
        // Expiry comes at exactly 30 seconds: nothing after 29, both notices after one more.
        assertEquals(List.of(), run("wait 29"));
        assertEquals(List.of("[bob] A teleport request from alice expired.", "[alice] Your teleport request to bob expired."),
                run("wait 1"));
        assertEquals(NONE_PENDING, run("bob /yes"));

        // The accepted request's timer must be cancelled: by the 31-second mark it has not fired,
        // and the new request made at 10 seconds is not yet due.
        run("alice /to bob", "bob /yes", "wait 10", "alice /to bob");
        assertEquals(List.of(), run("wait 21"));
    }

    @Test
    void aRepeatedRequestReplacesTheOldOneAndTheNewestIsAnsweredFirst() {
        // The repeat at 20 seconds restarts the timer, so nothing fires by 40 and the expiry at 50
        // prints its two notices.
        run("join carol", "alice /to bob", "wait 20", "alice /to bob");
        assertEquals(List.of(), run("wait 20"));
        assertEquals(2, run("wait 10").size());

        // Requests are answered newest first: carol's, then alice's, then none remain.
        run("alice /to bob", "carol /to bob");
        assertEquals(List.of("[bob] Teleport request denied.", "[carol] bob denied your teleport request."), run("bob /no"));
        assertEquals(DENIED, run("bob /no"));
        assertEquals(NONE_PENDING, run("bob /no"));
    }

    @Test
    void quittingDropsRequestsToAndFromThePlayer() {
        // bob's quit drops alice's request to him and his own to carol, and rejoining does not
        // restore them.
        run("join carol", "alice /to bob", "bob /to carol", "bob quit", "wait 10", "join bob");
        assertEquals(NONE_PENDING, run("bob /yes"));
        assertEquals(List.of("[carol] You have no pending teleport requests."), run("carol /yes"));
        run("alice /to bob", "bob /to carol");
        // Requests re-sent at 10 seconds reach only 31 here, so this being empty shows the old
        // 30-second timers were cancelled.
        assertEquals(List.of(), run("wait 21"));
    }
}
