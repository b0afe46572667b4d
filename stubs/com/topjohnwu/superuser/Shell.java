// Stand-in for the root shell library: every job runs as a plain `sh` process against the device
// stand-in in stubs/device (commands in device.bin, device files in device.data), as the build
// machines have no rooted phone.
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class Shell {

    private Shell() {}

    public static Job cmd(String... commands) {
        return new ProcessJob().add(commands);
    }

    /** True when the device has a root environment. */
    public static boolean isAppGrantedRoot() {
        return new File(deviceData(), "adb/magisk").isDirectory();
    }

    /** The device's command folder: property device.bin, else the first existing default. */
    static File deviceBin() {
        String bin = System.getProperty("device.bin");
        if (bin != null && !bin.isEmpty()) return absolute(new File(bin));
        for (String path : new String[] {"../stubs/device/bin", "stubs/device/bin"}) {
            File dir = absolute(new File(path));
            if (dir.isDirectory()) return dir;
        }
        return absolute(new File("stubs/device/bin"));
    }

    /** The device's data folder: property device.data, else the data folder beside the command folder. */
    static File deviceData() {
        String data = System.getProperty("device.data");
        if (data != null && !data.isEmpty()) return absolute(new File(data));
        return new File(deviceBin().getParentFile(), "data");
    }

    private static File absolute(File file) {
        return file.toPath().toAbsolutePath().normalize().toFile();
    }

    public interface ResultCallback {
        void onResult(Result out);
    }

    public abstract static class Job {
        public abstract Job add(String... cmds);

        public abstract Job to(List<String> out);

        public abstract Job to(List<String> out, List<String> err);

        /** Runs the commands and waits for them to finish. */
        public abstract Result exec();

        /** Runs the commands on a background thread; the callback, if any, gets the result on the main looper. */
        public abstract void submit(ResultCallback cb);
    }

    public static class Result {
        private final List<String> out;
        private final List<String> err;
        private final int code;

        Result(List<String> out, List<String> err, int code) {
            this.out = out;
            this.err = err;
            this.code = code;
        }

        public List<String> getOut() {
            return out;
        }

        public List<String> getErr() {
            return err;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    private static final class ProcessJob extends Job {
        private final List<String> commands = new ArrayList<>();
        private List<String> out;
        private List<String> err;

        @Override
        public Job add(String... cmds) {
            Collections.addAll(commands, cmds);
            return this;
        }

        @Override
        public Job to(List<String> out) {
            this.out = out;
            return this;
        }

        @Override
        public Job to(List<String> out, List<String> err) {
            this.out = out;
            this.err = err;
            return this;
        }

        @Override
        public Result exec() {
            List<String> outList = out != null ? out : Collections.synchronizedList(new ArrayList<>());
            List<String> errList = err != null ? err : Collections.synchronizedList(new ArrayList<>());
            ProcessBuilder builder = new ProcessBuilder("sh", "-c", String.join("\n", commands));
            Map<String, String> env = builder.environment();
            String path = env.get("PATH");
            env.put("PATH", deviceBin().getPath() + ":" + (path != null ? path : "/usr/bin:/bin"));
            env.put("DEVICE_DATA", deviceData().getPath());
            builder.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            Process process = null;
            try {
                process = builder.start();
                Process running = process;
                Thread errReader = new Thread(() -> readLines(running.getErrorStream(), errList), "shell-stderr");
                errReader.start();
                readLines(process.getInputStream(), outList);
                errReader.join();
                return new Result(outList, errList, process.waitFor());
            } catch (IOException e) {
                errList.add(String.valueOf(e.getMessage()));
                return new Result(outList, errList, 1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                process.destroy();
                return new Result(outList, errList, 1);
            }
        }

        @Override
        public void submit(ResultCallback cb) {
            Thread worker = new Thread(() -> {
                Result result = exec();
                if (cb != null) new Handler(Looper.getMainLooper()).post(() -> cb.onResult(result));
            }, "shell-job");
            worker.setDaemon(true);
            worker.start();
        }

        /** Adds each line to the list as soon as it is read. */
        private static void readLines(InputStream stream, List<String> lines) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
                // the process went away; keep what was read
            }
        }
    }
}
