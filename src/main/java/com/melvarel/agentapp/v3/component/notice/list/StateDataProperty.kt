package com.melvarel.agentapp.v3.component.notice.list
