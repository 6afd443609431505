package session;

import static org.junit.jupiter.api.Assertions.*;

import config.SessionContext;
import diagnostics.ErrorReporter;
import dictionary.Version;
import model.Field;
import model.FieldFormat;
import model.FormatKind;
import model.Message;
import model.MessageField;
import model.MessageGroup;
import model.MessageSpec;
import org.junit.jupiter.api.Test;
import printer.JavaPrinter;
import settings.Credentials;
import settings.SessionSettings;
import settings.SessionSettings.ResetMode;
import types.DataType;
import types.StringType;
import types.ValueType;

class SessionTest {
    final ErrorReporter reporter = new ErrorReporter();

    static SessionContext config(Version version, ResetMode mode) {
        SessionSettings settings = new SessionSettings(version, 30000, mode, new Credentials("trader", "secret"));
        settings.getDefaults().set("SenderCompID", "BUYSIDE").set("TargetCompID", "EXCHANGE");
        SessionContext config = new SessionContext("ORDERS", settings);
        config.setRecoversGaps(true);
        config.setSendsNextExpectedSeqNum(true);
        return config;
    }

    String logic(Session session, Message... outgoing) throws Exception {
        return JavaPrinter.toSource(session.generate(outgoing));
    }

    static Message order(Field... values) {
        MessageSpec spec = new MessageSpec("NewOrderSingle", new MessageField("OrderQty", DataType.INT32, null));
        Message m = new Message(spec, "D", "order").header(new Field("MsgSeqNum", "7")).header(new Field("SendingTime", "20250101-12:00:00.000"));
        for (Field f : values) {
            m.add(f);
        }
        return m;
    }

    @Test
    void generatesLogonValidationLogoutAndResendRequest() throws Exception {
        String s = logic(new Session(config(Version.FIX44, ResetMode.ALWAYS), reporter));
        for (String part : new String[] {"out.MsgType = 'A';\n    out.EncryptMethod = 0;\n    out.HeartBtInt = 30;",
                "$local1 = ($expectedSeqNum == 1) && ($nextSeqNum == 1) ? 'Y' : 'N';", "out.ResetSeqNumFlag = $local1;",
                "out.NextExpectedMsgSeqNum = $expectedSeqNum;", "out.Username = 'trader';", "out.Password = 'secret';",
                "if (not ($state == 2)) {\n    error('ORDERS: First message is not a Logon');",
                "else if ((in.PossDupFlag == 'Y') && ((in.MsgSeqNum == $expectedSeqNum) || (in.MsgSeqNum < $expectedSeqNum)))",
                "else if ((in.SenderCompID != 'EXCHANGE') || (in.TargetCompID != 'BUYSIDE'))",
                "out.SessionRejectReason = 9;", "out.Text = 'MsgSeqNum too low';\n        out.SessionStatus = 9;",
                "else if ((in.MsgSeqNum == $expectedSeqNum) && not", "out.BeginSeqNo = $resendFrom;", "$nextSeqNum = in.MsgSeqNum + 1;"}) {
            assertTrue(s.contains(part), part);
        }
        assertEquals(0, reporter.getReports().size());
    }

    @Test
    void encodesHeaderBodyLengthSlotsAndLayout() throws Exception {
        Message m = order(new Field("Symbol", "ACME"), new Field("OrderQty", "", new FieldFormat(FormatKind.DECIMAL_INTEGER, 6), "", null));
        String s = logic(new Session(config(Version.FIX44, ResetMode.ALWAYS), reporter), m);
        String raw = m.getRawText();
        assertEquals("8=FIX.4.4|9=76|35=D|49=BUYSIDE|56=EXCHANGE|34=7|52=20250101-12:00:00.000|55=ACME|38=000000|10=000|", raw.replace('\u0001', '|'));
        int body = raw.indexOf("\u000135=") + 1;
        assertEquals(raw.lastIndexOf("10=") - body, Integer.parseInt(raw.substring(raw.indexOf("9=") + 2, body - 1)));
        assertTrue(s.contains("uint08[84] $data$0\n    uint08[6] $data$84\n    uint08[8] $data$90\n    out.$data$84 = format(in.OrderQty, 'DECIMAL_INTEGER', 6);"), s);
    }

    @Test
    void before43NoCredentialsAndResetOnlyWhenAlways() throws Exception {
        String s = logic(new Session(config(Version.FIX42, ResetMode.NEVER), reporter));
        assertTrue(s.contains("out.HeartBtInt = 30;"));
        assertFalse(s.contains("Username") || s.contains("Password") || s.contains("ResetSeqNumFlag"), s);
    }

    @Test
    void headerFromMessageOrDefaultsAndUnknownFieldsReported() throws Exception {
        Session session = new Session(config(Version.FIX44, ResetMode.ALWAYS), reporter);
        session.registerGroup(new MessageGroup("Quotes", new MessageField("Bogus", DataType.INT32, "quotes:3")));
        Message m = order(new Field("Bogus", "1"), new Field("OrderQty", "5"));
        m.header(new Field("TargetCompID", "OTHER")).header(new Field("SenderSubID", "DESK")).header(new Field("SenderLocationID", "NY"));
        logic(session, m);
        assertEquals("8=FIX.4.4|9=75|35=D|49=BUYSIDE|56=OTHER|50=DESK|142=NY|34=7|52=20250101-12:00:00.000|38=5|10=000|", m.getRawText().replace('\u0001', '|'));
        assertEquals("[Unknown field Bogus in FIX.4.4 at quotes:3, Unknown field Bogus in FIX.4.4]", reporter.getReports().toString());
    }

    @Test
    void checksOrigSendingTimeOnlyWhenAsked() throws Exception {
        String withoutCheck = logic(new Session(config(Version.FIX44, ResetMode.ALWAYS), reporter));
        SessionContext checking = config(Version.FIX44, ResetMode.ALWAYS);
        checking.setChecksOrigSendingTime(true);
        String withCheck = logic(new Session(checking, reporter));
        String accuracy = "timestamp(in.OrigSendingTime, 'yyyyMMdd-HH:mm:ss.SSS') > timestamp(in.SendingTime";
        assertTrue(withCheck.contains(accuracy) && withCheck.contains("else if (in.OrigSendingTime is null) {\n        out.MsgType = '3';"));
        assertTrue(withCheck.contains("out.RefTagID = 122;\n        out.SessionRejectReason = 1;\n        out.Text = 'OrigSendingTime is required"));
        assertFalse(withoutCheck.contains(accuracy) || withoutCheck.contains("is null"));
        assertFalse(withoutCheck.contains("sendingTimeAccuracyProblem"), withoutCheck);
    }

    @Test
    void groupFieldsCopiedByType() throws Exception {
        Session session = new Session(config(Version.FIX44, ResetMode.ALWAYS), reporter);
        session.registerGroup(new MessageGroup("Quotes", new MessageField("Price", DataType.INT64, null), new MessageField("Side", DataType.CHARACTER, null),
                new MessageField("Symbol", StringType.of(8), null), new MessageField("Legs", new DataType(ValueType.COLLECTION, 2), null)));
        assertTrue(logic(session).contains("Quotes$loggedOn: {\n        int64 Price\n        character Side\n        string Symbol\n        uint08[2] Legs\n"
                + "        out.Price = int64(in.Price, 'PRICE');\n        out.Side = character(in.Side);\n        out.Symbol = string(in.Symbol);\n"
                + "        out.Legs[0] = uint08(in.Legs[0]);\n        out.Legs[1] = uint08(in.Legs[1]);\n        $expectedSeqNum = $expectedSeqNum + 1;"));
    }
}
