/*
 * Maps the policies and logs tables to SuPolicy and SuLog objects by running SQL through the root
 * shell. query quotes the statement and each name=value parameter as separate shell arguments,
 * runs them and splits every output line on '|' into column=value pairs. The fetch functions read
 * columns by name, so a column absent from a row makes getValue throw NoSuchElementException.
 */
package com.topjohnwu.magisk.core.data

import com.topjohnwu.magisk.core.model.su.SuLog
import com.topjohnwu.magisk.core.model.su.SuPolicy
import com.topjohnwu.superuser.Shell

/** The device's superuser tables, read and written through `magisk --sqlite` with bound parameters. */
object SuDatabase {

    /**
     * Wraps s in single quotes and turns each ' into '\'' (close, escaped quote, reopen); for it's
     * this gives 'it'\''s'.
     */
    private fun quote(s: String) = "'" + s.replace("'", "'\\''") + "'"

    /** Runs [sql] with `:name` parameters; returns each row as column to value. */
    private fun query(sql: String, vararg params: Pair<String, Any>): List<Map<String, String>> {
        // For delete(5) the command becomes magisk --sqlite 'DELETE FROM policies WHERE uid =
        // :uid' 'uid=5'.
        val cmd = "magisk --sqlite " + (listOf(sql) + params.map { "${it.first}=${it.second}" })
            .joinToString(" ") { quote(it) }
        // substringBefore and substringAfter split at the first '=', so a value keeps any '=' it
        // holds.
        return Shell.cmd(cmd).exec().out.map { line ->
            line.split('|').associate { it.substringBefore('=') to it.substringAfter('=') }
        }
    }

    fun fetchPolicies() = query("SELECT uid, policy, until, logging, notification FROM policies").map {
        SuPolicy(it.getValue("uid").toInt()).apply {
            policy = it.getValue("policy").toInt()
            until = it.getValue("until").toLong()
            // Counts as on unless the column reads exactly 0, so an absent column also means on.
            logging = it["logging"] != "0"
            notification = it["notification"] != "0"
        }
    }

    fun update(p: SuPolicy) {
        // Booleans go in as 1 or 0, the form fetchPolicies reads back.
        query("REPLACE INTO policies (uid, policy, until, logging, notification) " +
            "VALUES (:uid, :policy, :until, :logging, :notification)",
            "uid" to p.uid, "policy" to p.policy, "until" to p.until,
            "logging" to if (p.logging) 1 else 0, "notification" to if (p.notification) 1 else 0)
    }

    fun delete(uid: Int) {
        query("DELETE FROM policies WHERE uid = :uid", "uid" to uid)
    }

    fun fetchLogs() = query("SELECT from_uid, to_uid, from_pid, package_name, app_name, command, action, time " +
            "FROM logs ORDER BY time DESC").map {
        SuLog(it.getValue("from_uid").toInt(), it.getValue("to_uid").toInt(), it.getValue("from_pid").toInt(),
            it.getValue("package_name"), it.getValue("app_name"), it.getValue("command"),
            it.getValue("action").toInt(), it.getValue("time").toLong())
    }
}
