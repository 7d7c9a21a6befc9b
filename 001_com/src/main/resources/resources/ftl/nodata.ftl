<text config='{"textType":"variable","text":"No records found"}'/>
